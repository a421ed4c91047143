/*
 * Client-only subscriber on the mod bus that binds the four sign flame particle types to a
 * sprite-set provider and adds colour handlers for switchgrass blocks and items and for sparkling
 * flint. During client setup it also adds config-screen rules: a restart warning for the loot
 * chance, compatibility toggles that show only when a mod with the matching id is loaded, and
 * double-flint options that show only while double flint ignition is enabled.
 */
package com.galvevo.lititup;

import com.galvevo.booklinggear.api.visibility.VisibilityChecker;
import com.galvevo.booklinggear.api.warning.WarningConfigChecker;
import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.color.BaledSwitchgrassBlockColor;
import com.galvevo.lititup.color.BaledSwitchgrassItemColor;
import com.galvevo.lititup.color.SparklingFlintItemColor;
import com.galvevo.lititup.color.SwitchGrassBlockColor;
import com.galvevo.lititup.color.SwitchGrassItemColor;
import com.galvevo.lititup.particle.ModParticles;
import com.galvevo.lititup.particle.SignFlameParticle;
import com.galvevo.lititup.util.RestartOnChangeDoubleConfig;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = LitItUp.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class LitItUpClient {

	/**
	 * All four flame variants use the same provider constructor, and each one is given the sprite
	 * set of its own particle type.
	 */
	@SubscribeEvent
	public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
		event.registerSpriteSet(ModParticles.SIGN_FLAME_V1.get(), SignFlameParticle.Provider::new);
		event.registerSpriteSet(ModParticles.SIGN_FLAME_V2.get(), SignFlameParticle.Provider::new);
		event.registerSpriteSet(ModParticles.SIGN_FLAME_V3.get(), SignFlameParticle.Provider::new);
		event.registerSpriteSet(ModParticles.SIGN_FLAME_V4.get(), SignFlameParticle.Provider::new);
	}

	/**
	 * These handlers tint the placed blocks; the item forms of the same blocks are registered
	 * separately in registerItemColors.
	 */
	@SubscribeEvent
	public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
		event.register(new SwitchGrassBlockColor(), ModBlocks.SWITCHGRASS.get());
		event.register(new BaledSwitchgrassBlockColor(), ModBlocks.BALED_SWITCHGRASS.get());
	}

	@SubscribeEvent
	public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
		event.register(new SparklingFlintItemColor(), ModItems.SPARKLING_FLINT.get());
		event.register(new SwitchGrassItemColor(), ModItems.SWITCHGRASS_FIBER.get());

		// Block items need their own item colour handler, because the block colour handlers above
		// tint only placed blocks and not the switchgrass and bale items shown in inventories.
		event.register(new SwitchGrassItemColor(), ModBlocks.SWITCHGRASS.get().asItem());
		event.register(new BaledSwitchgrassItemColor(), ModBlocks.BALED_SWITCHGRASS.get().asItem());
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// enqueueWork moves the rule registration out of the parallel setup phase and onto the
		// main thread.
		event.enqueueWork(LitItUpClient::registerConfigRules);
	}

	private static void registerConfigRules() {
		// This wraps the loot chance value so that changing it shows the given message saying the
		// world must be restarted.
		WarningConfigChecker.register(new RestartOnChangeDoubleConfig(ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE, Component.literal("Changing the Golden Lighter Loot Chance option requires a restart of the world for changes to take effect.")));

		// The check is passed as a lambda, so ModList is queried when the rule is evaluated and
		// not once at registration.
		VisibilityChecker.when(() -> ModList.get().isLoaded("brickfurnace")).view(ModConfiguration.BRICK_FURNACE);
		VisibilityChecker.when(() -> ModList.get().isLoaded("ironfurnaces")).view(ModConfiguration.IRON_FURNACE);
		VisibilityChecker.when(() -> ModList.get().isLoaded("furnacemk2")).view(ModConfiguration.MK2_FURNACE);
		VisibilityChecker.when(() -> ModList.get().isLoaded("betterfurnacesreforged")).view(ModConfiguration.BETTER_FURNACE);
		VisibilityChecker.when(() -> ModList.get().isLoaded("farmersdelight")).view(ModConfiguration.FARMERS_DELIGHT);
		VisibilityChecker.when(() -> ModList.get().isLoaded("crockpot")).view(ModConfiguration.CROCK_POT);
		// The CANDLELIGHT toggle depends on the farm_and_charm id, which fits its config comment
		// saying the setting also applies when that mod is installed without Candlelight.
		VisibilityChecker.when(() -> ModList.get().isLoaded("farm_and_charm")).view(ModConfiguration.CANDLELIGHT);
		VisibilityChecker.when(() -> ModList.get().isLoaded("aether")).view(ModConfiguration.AETHER);
		VisibilityChecker.when(() -> ModList.get().isLoaded("toughasnails")).view(ModConfiguration.TOUGH_PURIFIER);
		VisibilityChecker.when(() -> ModList.get().isLoaded("overgeared")).view(ModConfiguration.OVERGEARED);

		// A CLIENT value (the flash) and a COMMON value (the chance) are both hidden unless the
		// common DOUBLE_FLINT_IGNITION value is true, so the two config files depend on each other
		// in the screen.
		VisibilityChecker.when(ModConfiguration.DOUBLE_FLINT_IGNITION, true).view(ModClientConfiguration.FLINT_IGNITION_FLASH);
		VisibilityChecker.when(ModConfiguration.DOUBLE_FLINT_IGNITION, true).view(ModConfiguration.DOUBLE_FLINT_CHANCE);
	}
}
