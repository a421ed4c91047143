package net.neoforged.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for a found mod file: the mod ids it declares, its root on the class path (null for
 * the host's stand-in mods, which have no classes of their own to scan) and its mixin configs.
 */
public final class ModFileInfo {
    private final List<String> modIds;
    private final Path root;
    private final List<String> mixinConfigs;

    public ModFileInfo(List<String> modIds, Path root, List<String> mixinConfigs) {
        this.modIds = modIds;
        this.root = root;
        this.mixinConfigs = mixinConfigs;
    }

    public List<String> getModIds() { return modIds; }

    public Path getRoot() { return root; }

    public List<String> getMixinConfigs() { return mixinConfigs; }
}
