package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

/** Stand-in for a loot condition. */
public interface LootItemCondition {
    /**
     * Takes only a random source; Minecraft's conditions test a loot context.
     */
    boolean test(RandomSource random);

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
