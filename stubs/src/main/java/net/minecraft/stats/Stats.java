package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the custom statistics the mod awards. */
public final class Stats {
    public static final ResourceLocation INTERACT_WITH_CAMPFIRE = ResourceLocation.withDefaultNamespace("interact_with_campfire");

    private Stats() { }
}
