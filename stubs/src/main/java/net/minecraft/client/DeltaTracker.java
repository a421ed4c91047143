package net.minecraft.client;

/** Stand-in for the client's frame timer: how far the current frame is between two ticks. */
@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
