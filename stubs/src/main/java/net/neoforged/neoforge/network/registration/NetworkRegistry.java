package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stand-in for NeoForge's table of registered payloads. A clientbound payload for the local client
 * is written with its codec, read back and handed to its handler, as it would arrive over the wire.
 */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> CLIENTBOUND = new HashMap<>();

    private NetworkRegistry() { }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CLIENTBOUND.put(type.id(), new Registration<>(codec, handler));
    }

    public static boolean isRegistered(CustomPacketPayload.Type<?> type) { return CLIENTBOUND.containsKey(type.id()); }

    @SuppressWarnings("unchecked")
    public static void handleClientbound(CustomPacketPayload payload) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) CLIENTBOUND.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        // The handler runs at once on the calling thread, with no connection in between, and its
        // context runs queued work at once; NeoForge's context also gives the player and
        // connection.
        registration.handler().handle(registration.codec().decode(buffer), new IPayloadContext() { });
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
