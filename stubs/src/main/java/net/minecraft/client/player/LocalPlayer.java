package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/** Stand-in for the player this client plays. */
public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;

    /**
     * Unlike Minecraft's, takes no connection or stats.
     */
    public LocalPlayer(Minecraft minecraft, ClientLevel clientLevel) {
        super(clientLevel);
        this.minecraft = minecraft;
    }
}
