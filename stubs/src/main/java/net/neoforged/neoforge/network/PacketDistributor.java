package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Stand-in for NeoForge's payload sending: to a player's connection, or to everyone tracking an entity. */
public final class PacketDistributor {
    private static final double TRACKING_RANGE = 64.0;

    private PacketDistributor() { }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(payload);
        for (CustomPacketPayload more : payloads) player.connection.send(more);
    }

    /** Players in the entity's level within tracking range, the entity itself (if a player) included. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalStateException("Cannot send clientbound payloads on the client");
        for (ServerPlayer player : level.players()) {
            if (player == entity || player.position().distanceTo(entity.position()) <= TRACKING_RANGE) sendToPlayer(player, payload, payloads);
        }
    }
}
