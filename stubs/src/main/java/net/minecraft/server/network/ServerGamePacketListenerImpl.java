package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Stand-in for a player's connection: the payloads sent to it are recorded, so a run can read them,
 * and reach this process's client when the player is the one it plays, as do the screens it opens.
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final List<CustomPacketPayload> sentPayloads = new ArrayList<>();
    private boolean local;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(CustomPacketPayload payload) {
        sentPayloads.add(payload);
        if (local) NetworkRegistry.handleClientbound(payload);
    }

    /** Opens the menu's screen on this process's client when the player is the one it plays. */
    public void openScreen(int containerId, MenuProvider menu) {
        if (local) Minecraft.getInstance().getConnection().handleOpenScreen(containerId, menu);
    }

    /** Host stand-in: marks this as the connection of the player this process's client plays. */
    public void setLocal(boolean local) { this.local = local; }

    /** Host stand-in: the payloads sent to this player, oldest first. */
    public List<CustomPacketPayload> getSentPayloads() { return sentPayloads; }
}
