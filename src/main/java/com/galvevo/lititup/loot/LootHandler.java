/*
 * Adds one extra loot pool containing a single golden lighter to four vanilla chest loot tables as
 * each table loads. The pool is added only while the loot toggle is on and the configured chance
 * is above zero.
 */
package com.galvevo.lititup.loot;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

@EventBusSubscriber(modid = "lititup", bus = EventBusSubscriber.Bus.GAME)
public class LootHandler {
    /**
     * Each incoming table name is compared against these four ids; any other table is left
     * untouched.
     */
    private static final ResourceLocation MINESHAFT = BuiltInLootTables.ABANDONED_MINESHAFT.location();
    private static final ResourceLocation TOOLSMITH = BuiltInLootTables.VILLAGE_TOOLSMITH.location();
    private static final ResourceLocation BURIED = BuiltInLootTables.BURIED_TREASURE.location();
    private static final ResourceLocation DESERT = BuiltInLootTables.DESERT_PYRAMID.location();

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        if (!ModConfiguration.GOLDEN_LIGHTER_LOOT.get()) return;

        float chance = ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE.get().floatValue();
        // A chance of zero or less would make the pool useless, so nothing is added.
        if (chance <= 0) return;

        ResourceLocation table = event.getName();
        if (MINESHAFT.equals(table) || TOOLSMITH.equals(table) || BURIED.equals(table) || DESERT.equals(table)) {
            // The pool has exactly one roll, yielding one lighter only when the random-chance
            // condition passes. For example, a chance of 0.25 puts a lighter in about one chest in
            // four.
            LootPool pool = LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.GOLDEN_LIGHTER.get())
                            .apply(SetItemCountFunction.setCount(ConstantValue.exactly(1f)))
                            .when(LootItemRandomChanceCondition.randomChance(chance)))
                    .build();

            // The pool is appended next to the table's existing pools, so the usual loot still
            // rolls as before.
            event.getTable().addPool(pool);
        }
    }
}
