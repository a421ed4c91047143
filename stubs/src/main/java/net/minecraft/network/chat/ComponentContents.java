package net.minecraft.network.chat;

/** Stand-in for what a component holds: literal text or a translation key. */
public interface ComponentContents {
    String resolve();
}
