package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Stand-in for a loot entry dropping one item, after its conditions and functions. */
public class LootItem {
    private final Item item;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;

    private LootItem(Item item, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        this.item = item;
        this.conditions = conditions;
        this.functions = functions;
    }

    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public void expand(RandomSource random, Consumer<ItemStack> output) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(random)) return;
        }
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) stack = function.apply(stack, random);
        output.accept(stack);
    }

    /**
     * This builder has no weight or quality, unlike Minecraft's, so every entry counts alike in a
     * pool's pick.
     */
    public static class Builder {
        private final Item item;
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();

        Builder(Item item) {
            this.item = item;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootItem build() { return new LootItem(item, conditions, functions); }
    }
}
