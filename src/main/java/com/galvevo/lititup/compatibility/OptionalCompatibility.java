/*
 * For each supported optional mod that is currently loaded, registers UseItemOnBlockEvent
 * listeners on the NeoForge event bus. Each listener forwards to its own handler instance captured
 * by a lambda. Handlers for an absent mod are never constructed. Each call to register adds a
 * fresh set of listeners, so it should be called once.
 */
package com.galvevo.lititup.compatibility;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

public final class OptionalCompatibility {

    /**
     * Not instantiable; the class only exposes the static register entry point.
     */
    private OptionalCompatibility() {}

    public static void register() {
        // The handler is created inside the check, so its construction depends on the mod id being
        // present in ModList.
        if (ModList.get().isLoaded("aether")) {
            var handler = new SmelterAetherIncubatorExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> handler.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("ironfurnaces")) {
            var handler = new SmelterIronExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> handler.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("furnacemk2")) {
            var handler = new SmelterMK2ExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> handler.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("betterfurnacesreforged")) {
            var handler = new SmelterBetterExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> handler.onUseItemOnBlock(e));
        }
        if (ModList.get().isLoaded("toughasnails")) {
            var handler = new ToughPurifierExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> handler.onUseItemOnBlock(e));
        }
        // overgeared gets three listeners, one per block entity type. Each returns early for any
        // other block, so a click is acted on by at most the one that matches.
        if (ModList.get().isLoaded("overgeared")) {
            var brickHandler = new OverAlloyBrickExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> brickHandler.onUseItemOnBlock(e));
            var netherHandler = new OverAlloyNetherExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> netherHandler.onUseItemOnBlock(e));
            var castHandler = new OverCastFurnaceExecutorListener();
            NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent e) -> castHandler.onUseItemOnBlock(e));
        }
    }
}
