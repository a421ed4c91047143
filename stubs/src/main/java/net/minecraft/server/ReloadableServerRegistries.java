package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

/**
 * Stand-in for the server's data-driven registries: the vanilla chest loot tables, loaded when the
 * server starts, each passing through NeoForge's {@link LootTableLoadEvent}. Vanilla's own pools
 * are not rebuilt: the tables start empty. Other tables are read, when first asked for, from the
 * {@code data/<namespace>/loot_table} files of the loaded mods (item entries in pools of fixed rolls).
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

        /**
         * A table not loaded at start is read from the mod files once and cached; one with no file
         * gives a new empty table, where Minecraft gives its shared empty table.
         */
        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.computeIfAbsent(key, Holder::readFromMods); }

        private static LootTable readFromMods(ResourceKey<LootTable> key) {
            ResourceLocation id = key.location();
            for (ModFileInfo file : FMLLoader.getLoadingModList().getModFiles()) {
                Path path = file.getRoot() == null ? null : file.getRoot().resolve("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
                if (path != null && Files.isRegularFile(path)) return NeoForge.EVENT_BUS.post(new LootTableLoadEvent(id, read(path))).getTable();
            }
            return new LootTable();
        }

        private static LootTable read(Path path) {
            LootTable table = new LootTable();
            try (Reader reader = Files.newBufferedReader(path)) {
                for (JsonElement poolJson : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                    JsonObject pool = poolJson.getAsJsonObject();
                    // Surviving an explosion is the only pool condition known: nothing explodes here, so it always holds.
                    if (pool.has("conditions")) pool.getAsJsonArray("conditions").forEach(c -> require(c, "condition", "minecraft:survives_explosion"));
                    // Rolls must be a plain number; bonus rolls, entry weights and functions are
                    // ignored, where Minecraft reads any number provider and applies them.
                    LootPool.Builder builder = LootPool.lootPool().setRolls(ConstantValue.exactly(pool.get("rolls").getAsFloat()));
                    for (JsonElement entry : pool.getAsJsonArray("entries")) {
                        require(entry, "type", "minecraft:item");
                        builder.add(LootItem.lootTableItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString()))));
                    }
                    table.addPool(builder.build());
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read the loot table " + path, e);
            }
            return table;
        }

        private static void require(JsonElement json, String field, String value) {
            if (!value.equals(json.getAsJsonObject().get(field).getAsString())) throw new IllegalArgumentException("Unsupported loot " + field + " in " + json);
        }
    }
}
