package net.neoforged.fml.loading;

import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/** Stand-in for the list of mod files found before the game starts. */
public final class LoadingModList {
    private final List<ModFileInfo> modFiles;

    LoadingModList(List<ModFileInfo> modFiles) {
        this.modFiles = modFiles;
    }

    public List<ModFileInfo> getModFiles() { return modFiles; }

    public ModFileInfo getModFileById(String modId) {
        for (ModFileInfo file : modFiles) {
            if (file.getModIds().contains(modId)) return file;
        }
        return null;
    }
}
