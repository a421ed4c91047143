package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** Stand-in for a loot pool: a number of rolls, each taking one of its entries. */
public class LootPool {
    private final NumberProvider rolls;
    private final List<LootItem> entries;

    private LootPool(NumberProvider rolls, List<LootItem> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        if (entries.isEmpty()) return;
        int count = rolls.getInt(random);
        // Each roll picks an entry uniformly, and a failed condition drops nothing; Minecraft
        // picks by weight among entries whose conditions pass.
        for (int i = 0; i < count; i++) entries.get(random.nextInt(entries.size())).expand(random, output);
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.exactly(1f);
        private final List<LootItem> entries = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() { return new LootPool(rolls, entries); }
    }
}
