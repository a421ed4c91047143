package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** Stand-in for something a player can open a screen on. */
public interface MenuProvider {
    Component getDisplayName();
}
