package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.neoforged.fml.loading.FMLLoader;

/** Stand-in for NeoForge's list of loaded mods. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> containers = new ArrayList<>();

    private ModList() { }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) {
        return FMLLoader.getLoadingModList().getModFileById(modId) != null;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return containers.stream().filter(c -> c.getModId().equals(modId)).findFirst();
    }

    /**
     * Here in the order mods were constructed, with no sorting by dependencies.
     */
    public List<ModContainer> getSortedMods() { return containers; }

    void add(ModContainer container) { containers.add(container); }
}
