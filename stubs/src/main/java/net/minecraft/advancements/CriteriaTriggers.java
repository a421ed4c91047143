package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ItemUsedOnLocationTrigger;

/** Stand-in for the vanilla advancement triggers the mod fires. */
public final class CriteriaTriggers {
    public static final ItemUsedOnLocationTrigger PLACED_BLOCK = new ItemUsedOnLocationTrigger();

    private CriteriaTriggers() { }
}
