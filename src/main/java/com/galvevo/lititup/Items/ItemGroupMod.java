package com.galvevo.lititup.Items;

import com.galvevo.lititup.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The tab is created when this deferred register is attached to the mod event bus, so
 * register(IEventBus) must run during mod construction.
 */
@Mod.EventBusSubscriber(modid = "lititup", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemGroupMod {
    // Deferred Register for Creative Mode Tabs
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "lititup");

    // Registering the "Lit It Up" Creative Tab
    public static final RegistryObject<CreativeModeTab> LIT_IT_UP = CREATIVE_MODE_TABS.register("lititup",
            () -> CreativeModeTab.builder()
                    // Icon for the tab
                    .m_257737_(() -> new ItemStack(ModItems.SPARKLING_FLINT.get()))

                    // Title for the tab
                    .m_257941_(Component.m_237115_("itemGroup.lititup"))

                    // Adding items and blocks to the tab
                    .m_257501_((pParameters, pOutput) -> {
                        // Entries appear in the tab in the order they are accepted here, so
                        // reordering these lines reorders the creative tab.
                        pOutput.m_246326_(ModBlocks.SWITCHGRASS.get());
                        pOutput.m_246326_(ModItems.SPARKLING_FLINT.get());
                        pOutput.m_246326_(ModItems.SWITCHGRASS_FIBER.get());
                    })

                    .m_257652_()

    );

    /**
     * Attaches the tab register to the mod bus; the registry object above stays empty until this
     * has run and registration has fired.
     */
    public static void register(IEventBus eventBus) {
        // Register all tabs in the mod's eventbus
            CREATIVE_MODE_TABS.register(eventBus);
    }
}
