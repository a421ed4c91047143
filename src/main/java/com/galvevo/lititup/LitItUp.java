/*
 * Mod entry point: its constructor receives the mod event bus and container, registers the common
 * and client config specs and the switchgrass condition, fills the shared registers with blocks,
 * items, particles, the creative tab and placement modifiers, then attaches those registers and
 * sets up network packets and optional compatibility.
 */
package com.galvevo.lititup;

import com.galvevo.booklinggear.register.DeferredRegisters;
import com.galvevo.booklinggear.register.RegistrationHelper;
import com.galvevo.lititup.Item.ItemGroupMod;
import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.compatibility.OptionalCompatibility;
import com.galvevo.lititup.packethandler.PacketHandler;
import com.galvevo.lititup.particle.ModParticles;
import com.galvevo.lititup.world.ModPlacementModifierTypes;
import com.galvevo.lititup.world.SwitchgrassEnabledCondition;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(LitItUp.MOD_ID)
public class LitItUp {
    public static final String MOD_ID = "lititup";
    /**
     * The register() calls in the constructor add their entries to these shared deferred registers
     * for the mod id.
     */
    public static final DeferredRegisters REGISTERS = new DeferredRegisters(MOD_ID);
    public static final RegistrationHelper REGISTRATION_HELPER = new RegistrationHelper(REGISTERS);
	public LitItUp(IEventBus bus, ModContainer container) {
		ModConfiguration.registerConfig(container);
		ModClientConfiguration.registerConfig(container);
		SwitchgrassEnabledCondition.register(bus);
		ModBlocks.register();
		ModItems.register();
		ModParticles.register();
		ItemGroupMod.register(bus);
		ModPlacementModifierTypes.register();
		// This runs after the block, item, particle and placement calls, so the shared registers
		// already hold those entries when they are attached to the bus.
		REGISTERS.register(bus);
		PacketHandler.register(bus);
		OptionalCompatibility.register();
	}
}
