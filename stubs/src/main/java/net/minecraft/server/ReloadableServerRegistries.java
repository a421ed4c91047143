package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

/**
 * Stand-in for the server's data-driven registries: the vanilla chest loot tables, loaded when the
 * server starts, each passing through NeoForge's {@link LootTableLoadEvent}. Vanilla's own pools
 * are not rebuilt: the tables start empty.
 */
public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() { }

    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();

        Holder() {
            for (ResourceKey<LootTable> key : BuiltInLootTables.all()) {
                lootTables.put(key, NeoForge.EVENT_BUS.post(new LootTableLoadEvent(key.location(), new LootTable())).getTable());
            }
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, new LootTable()); }
    }
}
