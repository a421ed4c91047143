package net.minecraft.client.gui.narration;

/** Stand-in for a screen element the narrator can read; nothing is narrated here. */
public interface NarratableEntry {
    default boolean isActive() { return true; }
}
