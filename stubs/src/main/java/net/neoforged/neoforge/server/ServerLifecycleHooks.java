package net.neoforged.neoforge.server;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.world.BiomeModifier;

/** Stand-in for NeoForge's server lifecycle hooks: as a server starts, the data's biome modifiers change its biomes. */
public final class ServerLifecycleHooks {
    private ServerLifecycleHooks() { }

    public static void handleServerAboutToStart(MinecraftServer server) {
        List<BiomeModifier> modifiers = RegistryDataLoader.loadAll("neoforge/biome_modifier", BiomeModifier.CODEC);
        server.registryAccess().lookupOrThrow(Registries.BIOME).listElements().forEach(biome -> modifiers.forEach(modifier -> modifier.modify(biome)));
    }
}
