package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the vanilla loot table ids the mod adds to. */
public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> ABANDONED_MINESHAFT = key("chests/abandoned_mineshaft");
    public static final ResourceKey<LootTable> VILLAGE_TOOLSMITH = key("chests/village/village_toolsmith");
    public static final ResourceKey<LootTable> BURIED_TREASURE = key("chests/buried_treasure");
    public static final ResourceKey<LootTable> DESERT_PYRAMID = key("chests/desert_pyramid");
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = key("chests/simple_dungeon");

    private BuiltInLootTables() { }

    private static ResourceKey<LootTable> key(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace(path));
    }

    /** Host stand-in: the vanilla tables the server loads. */
    public static List<ResourceKey<LootTable>> all() {
        // Only these five tables are returned; Minecraft's all() gives every built-in loot table.
        return List.of(ABANDONED_MINESHAFT, VILLAGE_TOOLSMITH, BURIED_TREASURE, DESERT_PYRAMID, SIMPLE_DUNGEON);
    }
}
