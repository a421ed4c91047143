/*
 * Decides, as mixins load, which compatibility mixins are applied, keyed by each mixin's simple
 * class name. shouldApplyMixin looks that name up in a static table that maps each compatibility
 * mixin to the mod id it needs. A mixin missing from the table is always applied; a listed one is
 * applied only when Forge's loading mod list has a mod file with that id. The first time each
 * required mod is found, one info line is logged, and a shared set of already-logged ids stops
 * repeats. The other plugin callbacks do nothing.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.LitItUp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinLoadCondition implements IMixinConfigPlugin {

    private static final Logger LOGGER = LogManager.getLogger(LitItUp.class);

    /**
     * Maps a simple mixin class name to the mod id that must be present. Several mixins can share
     * one id, as the three aether entries do.
     */
    private static final Map<String, String> MIXIN_MOD_MAP = new HashMap<>();
    /**
     * Holds the mod ids already announced in the log, so a mod with several mixins logs once
     * rather than once per mixin.
     */
    private static final Set<String> LOGGED_MODS = new HashSet<>();

    static {
        // BrickFurnace mixins
        MIXIN_MOD_MAP.put("SmelterBrickManagerMixin", "brickfurnace");

        // Aether mixins
        MIXIN_MOD_MAP.put("SmelterAetherIncubatorManagerMixin", "aether");
        MIXIN_MOD_MAP.put("SmelterAetherIncubatorExecutorMixin", "aether");
        MIXIN_MOD_MAP.put("AetherIncubatorAccessor", "aether");

        // Iron Furnaces mixins
        MIXIN_MOD_MAP.put("IronInvoker", "ironfurnaces");
        MIXIN_MOD_MAP.put("SmelterIronManagerMixin", "ironfurnaces");
        MIXIN_MOD_MAP.put("SmelterIronExecutorMixin", "ironfurnaces");

        // Better Furnaces mixins
        MIXIN_MOD_MAP.put("BetterAccessor", "betterfurnacesreforged");
        MIXIN_MOD_MAP.put("SmelterBetterExecutorMixin", "betterfurnacesreforged");
        MIXIN_MOD_MAP.put("SmelterBetterManagerMixin", "betterfurnacesreforged");
    }

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // Names the refmap resource Mixin uses to remap target member names for this config.
        return "lititup.mixins-refmap.json";
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Strips the package, so "com.galvevo.lititup.mixins.compatibility.IronInvoker" becomes
        // "IronInvoker". A name with no dot gives lastIndexOf -1, which plus 1 is 0, so the whole
        // string is kept.
        String className = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
        String modName = MIXIN_MOD_MAP.get(className);

        // A mixin absent from the table has no mod requirement, so it is applied whatever mods are
        // loaded.
        if (modName == null) {
            return true;
        }

        boolean shouldApply = isLoaded(modName);

        // Only applied mixins log; a mod that isn't present stays silent.
        if (shouldApply) {
            logModStatus(modName);
        }

        return shouldApply;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() { return null; }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    public static boolean isLoaded(String modid) {
        // Looks the id up in FMLLoader's loading mod list. Any non-null mod file counts as loaded,
        // and the id must match exactly, e.g. "ironfurnaces".
        return FMLLoader.getLoadingModList().getModFileById(modid) != null;
    }

    /**
     * Logs once per mod that its compatibility has been loaded.
     * @param modName The name of the mod that will be logged.
     */
    private void logModStatus(String modName) {
        // The id is recorded only after logging. For example, "aether" logs "Aether compatibility
        // loaded" for its first applied mixin and nothing for the next two.
        if (!LOGGED_MODS.contains(modName)) {
            String capitalizedModName = capitalizeLetter(modName);
            LOGGER.info("{} compatibility loaded", capitalizedModName);
            LOGGED_MODS.add(modName);
        }
    }

    /**
     * Capitalizes the first letter of a given string.
     * @param input The string that will be capitalized.
     * @return The string with the first letter capitalized.
     */
    private String capitalizeLetter(String input) {
        // Null or empty input is returned unchanged, because substring(0, 1) would throw on an
        // empty string.
        if (input == null || input.isEmpty()) {
            return input;
        }
        // Only the first character changes: "betterfurnacesreforged" becomes
        // "Betterfurnacesreforged".
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }
}
