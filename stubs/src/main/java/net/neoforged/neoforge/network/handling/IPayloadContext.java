package net.neoforged.neoforge.network.handling;

/** Stand-in for the context a payload is handled in; the host handles payloads on the main thread. */
public interface IPayloadContext {
    default void enqueueWork(Runnable work) { work.run(); }
}
