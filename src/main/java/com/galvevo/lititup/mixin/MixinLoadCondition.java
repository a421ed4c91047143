/*
 * Mixin config plugin that decides, mixin by mixin, whether to apply it. It takes the mixin's
 * simple class name and looks it up in a map of mod ids. Unmapped mixins always apply; mapped ones
 * apply only when FML's loading mod list contains a mod file with that id. Each mod id is logged
 * at most once when its compatibility mixins apply. The remaining plugin hooks do nothing or
 * return null.
 */
package com.galvevo.lititup.mixin;

import com.galvevo.lititup.LitItUp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinLoadCondition implements IMixinConfigPlugin {
    private static final Logger LOGGER = LogManager.getLogger(LitItUp.class);
    /**
     * Keys are simple class names without their package, so two mixins sharing a simple name would
     * share one entry.
     */
    private static final Map<String, String> MIXIN_MOD_MAP = new HashMap<>();
    /**
     * Several mixins map to the same mod, six of them to "overgeared" for example, so this set
     * keeps the log to one line per mod.
     */
    private static final Set<String> LOGGED_MODS = new HashSet<>();

    static {
        // Farmer's Delight
        MIXIN_MOD_MAP.put("FarmersStoveBlockMixin", "farmersdelight");

        // Brick Furnace
        MIXIN_MOD_MAP.put("SmelterBrickManagerMixin", "brickfurnace");

        // Aether Incubator
        MIXIN_MOD_MAP.put("SmelterAetherIncubatorManagerMixin", "aether");
        MIXIN_MOD_MAP.put("SmelterAetherIncubatorExecutorMixin", "aether");

        // Iron Furnaces
        MIXIN_MOD_MAP.put("SmelterIronManagerMixin", "ironfurnaces");
        // This Iron Furnaces mixin is keyed to "furnacemk2" rather than "ironfurnaces", so it
        // applies only when that mod id is present.
        MIXIN_MOD_MAP.put("SmelterMK2ManagerMixin", "furnacemk2");
        MIXIN_MOD_MAP.put("SmelterIronExecutorMixin", "ironfurnaces");

        // CrockPot
        MIXIN_MOD_MAP.put("CrockPotManagerMixin", "crockpot");
        MIXIN_MOD_MAP.put("CrockPotExecutorMixin", "crockpot");

        // Tough As Nails
        MIXIN_MOD_MAP.put("ToughPurifierManagerMixin", "toughasnails");
        MIXIN_MOD_MAP.put("ToughPurifierExecutorMixin", "toughasnails");

        // Better Furnaces
        MIXIN_MOD_MAP.put("SmelterBetterExecutorMixin", "betterfurnacesreforged");
        MIXIN_MOD_MAP.put("SmelterBetterManagerMixin", "betterfurnacesreforged");

        // Farm & Charm
        MIXIN_MOD_MAP.put("CandleStoveBlockMixin", "farm_and_charm");
        MIXIN_MOD_MAP.put("CandleStoveManagerMixin", "farm_and_charm");
        MIXIN_MOD_MAP.put("CandleCookingHeatMixin", "farm_and_charm");

        // Accessors
        MIXIN_MOD_MAP.put("AetherIncubatorAccessor", "aether");
        MIXIN_MOD_MAP.put("BetterAccessor", "betterfurnacesreforged");
        MIXIN_MOD_MAP.put("IronInvoker", "ironfurnaces");

        MIXIN_MOD_MAP.put("OverAlloyBrickExecutorMixin", "overgeared");
        MIXIN_MOD_MAP.put("OverAlloyBrickManagerMixin", "overgeared");
        MIXIN_MOD_MAP.put("OverAlloyNetherExecutorMixin", "overgeared");
        MIXIN_MOD_MAP.put("OverAlloyNetherManagerMixin", "overgeared");
        MIXIN_MOD_MAP.put("OverCastFurnaceExecutorMixin", "overgeared");
        MIXIN_MOD_MAP.put("OverCastFurnaceManagerMixin", "overgeared");
    }

    @Override public void onLoad(String mixinPackage) {}

    @Override public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Example: "com.galvevo.lititup.mixin.CrockPotManagerMixin" becomes
        // "CrockPotManagerMixin". With no dot, `lastIndexOf` returns -1 and the whole string is
        // kept.
        String className = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
        String modName = MIXIN_MOD_MAP.get(className);

        if (modName == null) {
            return true;
        }

        // A mapped mixin is skipped whenever its mod is absent, and nothing is logged in that
        // case.
        boolean shouldApply = isLoaded(modName);

        if (shouldApply) {
            logModStatus(modName);
        }

        return shouldApply;
    }

    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    /**
     * Returning null adds no extra mixins beyond those in the config.
     */
    @Override public List<String> getMixins() { return null; }

    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    /**
     * Checks the mod files known to the loader by id rather than the runtime mod list. The method
     * is public and static, so other code can call it too.
     */
    public static boolean isLoaded(String modid) {
        return FMLLoader.getLoadingModList().getModFileById(modid) != null;
    }

    private void logModStatus(String modName) {
        if (!LOGGED_MODS.contains(modName)) {
            String capitalizedModName = capitalizeLetter(modName);

            LOGGER.info(capitalizedModName + " compatibility loaded");
            LOGGED_MODS.add(modName);
        }
    }

    /**
     * Upper-cases only the first character. "aether" becomes "Aether", and "farm_and_charm"
     * becomes "Farm_and_charm". Null or empty input is returned unchanged.
     */
    private String capitalizeLetter(String input) {
        if (input == null || input.isEmpty()) return input;

        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }
}
