package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Stand-in for the (integrated) server: the world's registries (built-in plus enchantments and
 * biomes), recipes, advancements, one overworld level and the player list.
 */
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PlayerList playerList = new PlayerList(this);
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final ServerLevel overworld;

    public MinecraftServer() {
        this(0L);
    }

    public MinecraftServer(long seed) {
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        registries.add(Enchantments.bootstrap());
        registries.add(Biomes.bootstrap());
        this.registryAccess = RegistryAccess.of(registries);
        this.overworld = new ServerLevel(this, seed);
        // NeoForge's about-to-start hook fires here in the constructor, not while the server
        // starts running as in Minecraft.
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public PlayerList getPlayerList() { return playerList; }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }

    public ServerLevel overworld() { return overworld; }

    /**
     * Only the overworld is listed; Minecraft's server also lists its other dimensions.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    /** One game tick of every level. */
    public void tickServer() { overworld.tick(); }
}
