/*
 * Carries a flint-strike event from server to clients as an entity id plus a success flag. The
 * stream codec writes and reads those two fields. On arrival, handle forwards the packet to a
 * nested client handler. That handler starts the third-person strike animation for the entity and,
 * when the entity is the local player, the first-person one as well.
 */
package com.galvevo.lititup.packethandler.pack;

import com.galvevo.lititup.event.animation.TPStrikeAnimation;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FlintStrikeEntityPacket(
        int actorId,
        boolean success
) implements CustomPacketPayload {
    /**
     * The lititup:flint_strike_entity id is the key that registration and the receiving side use
     * to match this payload.
     */
    public static final CustomPacketPayload.Type<FlintStrikeEntityPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lititup", "flint_strike_entity"));
    public static final StreamCodec<FriendlyByteBuf, FlintStrikeEntityPacket> STREAM_CODEC = StreamCodec.of((buf, value) -> encode(value, buf), FlintStrikeEntityPacket::decode);
    @Override
    public Type<FlintStrikeEntityPacket> type() { return TYPE; }

    /**
     * Field order is the wire format: a VarInt id, then one boolean. Decode must read in exactly
     * this order or the fields misalign. As a VarInt, an id of 300 takes two bytes instead of
     * four.
     */
    public static void encode(FlintStrikeEntityPacket m, FriendlyByteBuf buf) {
        buf.writeVarInt(m.actorId());
        buf.writeBoolean(m.success());
    }
    public static FlintStrikeEntityPacket decode(FriendlyByteBuf buf) {
        return new FlintStrikeEntityPacket(buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(final FlintStrikeEntityPacket m, final IPayloadContext ctx) {
        ClientHandler.handle(m);
    }

    private static final class ClientHandler {
        static void handle(final FlintStrikeEntityPacket m) {
            // Runs for every received packet, whoever the actor is. The id is passed on as-is,
            // without looking up the entity here.
            TPStrikeAnimation.startFor(m.actorId(), m.success());
            // If the actor is the local player, also start the first-person animation
            var mc = net.minecraft.client.Minecraft.getInstance();
            net.minecraft.client.player.LocalPlayer me = mc.player;
            // The null check covers a packet that arrives while no local player is set. The id
            // comparison limits the first-person animation to strikes made by this client's own
            // player.
            if (me != null && me.getId() == m.actorId()) {
                com.galvevo.lititup.event.animation.FPStrikeAnimation.startDualFlintStrike(m.success());
            }
        }
    }

}
