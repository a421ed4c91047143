package com.galvevo.lititup.compatibility;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

/**
 * Each handler is built only after its mod is confirmed loaded, so code that uses that mod's
 * classes is not reached without it.
 */
public final class OptionalCompatibility {

    private OptionalCompatibility() {}

    /**
     * Call once. Every call adds another full set of listeners, so each handler would then run
     * once per call.
     */
    public static void register() {
        if (ModList.get().isLoaded("aether")) {
            var mixin = new SmelterAetherIncubatorExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("ironfurnaces")) {
            var mixin = new SmelterIronExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("furnacemk2")) {
            var mixin = new SmelterMK2ExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("betterfurnacesreforged")) {
            var mixin = new SmelterBetterExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("toughasnails")) {
            var mixin = new ToughPurifierExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin.onUseItemOnBlock(e));
        }
        // Overgeared gets three handlers, one for each block entity type. Each handler returns
        // early on blocks of the other types.
        if (ModList.get().isLoaded("overgeared")) {
            var mixin1 = new OverAlloyBrickExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin1.onUseItemOnBlock(e));
            var mixin2 = new OverAlloyNetherExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin2.onUseItemOnBlock(e));
            var mixin3 = new OverCastFurnaceExecutorMixin();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> mixin3.onUseItemOnBlock(e));
        }
    }
}
