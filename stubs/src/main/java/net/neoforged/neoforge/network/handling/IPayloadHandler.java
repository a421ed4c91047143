package net.neoforged.neoforge.network.handling;

/** Stand-in for a payload handler. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
