/*
 * Registers the mod's flint-strike payload through the shared PacketRegister helper, flowing to
 * the client, and gives server code one call to broadcast a payload around a player.
 */
package com.galvevo.lititup.packethandler;

import com.galvevo.booklinggear.packethandler.PacketRegister;
import com.galvevo.lititup.packethandler.pack.FlintStrikeEntityPacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PacketHandler {
    public static void register(IEventBus bus) {
        PacketRegister.init(bus);
        PacketRegister.register("lititup", FlintStrikeEntityPacket.class, PacketRegister.Flow.TO_CLIENT);
    }

    public static void sendToTrackingAndSelf(ServerPlayer actor, CustomPacketPayload msg) {
        // Delivers to every client tracking the actor's entity and also to the actor's own client,
        // so the player who struck receives the payload too.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(actor, msg);
    }
}
