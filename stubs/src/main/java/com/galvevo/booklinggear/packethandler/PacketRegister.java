/*
 * Queues each payload class passed to register, and when init has hooked the listener and the
 * payload registration event fires, registers every queued class as play-to-client through its
 * static TYPE, STREAM_CODEC and handle, found by reflection. Classes must be queued before that
 * event, since the list is read only then, and the flow argument is kept but never read.
 */
package com.galvevo.booklinggear.packethandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Stand-in for Bookling Gear's packet registration, written from Lit It Up's calls: a payload
 * class is registered through its static {@code TYPE}, {@code STREAM_CODEC} and
 * {@code handle(payload, context)} when the payload registration event comes.
 */
public final class PacketRegister {
    private static final List<Entry> PENDING = new ArrayList<>();

    private PacketRegister() { }

    public static void init(IEventBus bus) {
        bus.addListener(PacketRegister::onRegisterPayloads);
    }

    public static void register(String namespace, Class<? extends CustomPacketPayload> payload, Flow flow) {
        PENDING.add(new Entry(namespace, payload, flow));
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        for (Entry entry : PENDING) register(event.registrar(entry.namespace()), entry.payload());
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void register(PayloadRegistrar registrar, Class<T> payload) {
        try {
            CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.getField("TYPE").get(null);
            StreamCodec<? super FriendlyByteBuf, T> codec = (StreamCodec<? super FriendlyByteBuf, T>) payload.getField("STREAM_CODEC").get(null);
            Method handle = payload.getMethod("handle", payload, IPayloadContext.class);
            registrar.playToClient(type, codec, (message, context) -> invoke(handle, message, context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Payload " + payload.getName() + " needs static TYPE, STREAM_CODEC and handle", e);
        }
    }

    private static void invoke(Method handle, Object message, IPayloadContext context) {
        try {
            handle.invoke(null, message, context);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public enum Flow {
        TO_CLIENT
    }

    private record Entry(String namespace, Class<? extends CustomPacketPayload> payload, Flow flow) {
    }
}
