/*
 * Registers one creative-mode tab in the lititup namespace, with the sparkling flint as its icon
 * and three items and two blocks listed in a fixed order. The deferred register holds the tab
 * definition and only creates it after register(bus) attaches it to the mod event bus.
 */
package com.galvevo.lititup.Item;

import com.galvevo.lititup.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemGroupMod {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lititup");

    /**
     * The icon and display suppliers call get() on the ModItems and ModBlocks holders only when
     * they run, so both register() methods must have run before the tab is built, or those fields
     * are still null.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LIT_IT_UP = CREATIVE_MODE_TABS.register("lititup", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModItems.SPARKLING_FLINT.get())).title(Component.translatable("itemGroup.lititup"))
            .displayItems((parameters, output) -> {
                output.accept(ModItems.SPARKLING_FLINT.get());
                output.accept(ModItems.SWITCHGRASS_FIBER.get());
                output.accept(ModItems.GOLDEN_LIGHTER.get());
                output.accept(ModBlocks.BALED_SWITCHGRASS.get());
                output.accept(ModBlocks.SWITCHGRASS.get());
            }).build());

    public static void register(IEventBus bus) { CREATIVE_MODE_TABS.register(bus);
    }
}
