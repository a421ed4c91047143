package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** Stand-in for a player as the client sees it (the local one or another). */
public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    protected AbstractClientPlayer(ClientLevel clientLevel) {
        super(clientLevel);
        this.clientLevel = clientLevel;
    }
}
