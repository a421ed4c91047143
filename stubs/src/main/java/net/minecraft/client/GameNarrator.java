package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** Stand-in for the screen narrator; only its empty title. */
public final class GameNarrator {
    public static final Component NO_TITLE = Component.empty();

    private GameNarrator() { }
}
