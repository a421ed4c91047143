/*
 * Builds the client config spec: a guide-screen toggle, ignition particles, the double-flint
 * flash, dynamic item colours and two colour-blend factors, grouped into two sections and
 * registered as a CLIENT config so that each player keeps their own values.
 */
package com.galvevo.lititup;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Per-player visual settings, registered as a CLIENT config.
 */
@SuppressWarnings("deprecation")
public class ModClientConfiguration {
	public static final ModConfigSpec SPEC;
	public static final ModConfigSpec.BooleanValue GUIDE_SCREEN;
	public static final ModConfigSpec.BooleanValue PARTICLES;
	public static final ModConfigSpec.BooleanValue DYNAMIC_ITEM_COLOR;
	public static final ModConfigSpec.DoubleValue COLOR_BLEND_BLOCK;
	public static final ModConfigSpec.DoubleValue COLOR_BLEND_ITEM;
	public static final ModConfigSpec.BooleanValue FLINT_IGNITION_FLASH;
	static {
		// Each push opens a named section and each pop closes it; keys defined between a push and
		// its pop are placed in that section.
		ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

		BUILDER.push("Guide Book");
		BUILDER.comment("Show the in game guide screen within the compatible furnace blocks.");
		GUIDE_SCREEN = BUILDER.define("Guide_Screen", true);
		BUILDER.pop();
		
		BUILDER.push("Visual & Color Effects");
		BUILDER.comment("Show particles when manual ignition occurs.");
		PARTICLES = BUILDER.define("Ignite_Particles", true);

		BUILDER.comment("Show a bright flash on a successful double flint ignition.");
		FLINT_IGNITION_FLASH = BUILDER.define("Flint_Ignition_Flash", true);

		BUILDER.comment("Use biome colors for Switchgrass elements within the mod's items. If false, the item's color will be fixed.");
		DYNAMIC_ITEM_COLOR = BUILDER.define("Dynamic_Item_Color", true);

		BUILDER.comment("""
				Color tone for block texture.

				Blend (0.0\u20132.0):
				 - 0.0: grass-like
				 - 1.0: bright yellow
				 - >1.0: stronger yellow (useful with shaders)
				""");
		// Limited to 0.0–2.0 with a default of 0.4, which puts placed blocks between the
		// grass-like 0.0 and the bright yellow 1.0; the spec corrects values in the file that fall
		// out of range.
		COLOR_BLEND_BLOCK = BUILDER.defineInRange("Color_Blend_Block", 0.4, 0.0, 2.0);

		BUILDER.comment("""
				Color tone for item textures.

				Blend (0.0\u20132.0):
				 - 0.0: grass-like
				 - 1.0: bright yellow
				 - >1.0: stronger yellow (useful with shaders)
				""");
		// Uses the same range as the block value but a lower default of 0.3, so items start
		// slightly closer to grass colour than blocks.
		COLOR_BLEND_ITEM = BUILDER.defineInRange("Color_Blend_Item", 0.3, 0.0, 2.0);
		BUILDER.pop();

		SPEC = BUILDER.build();
	}
	
	public static void registerConfig(ModContainer container) {
		// CLIENT configs are stored on each client and are not synced from the server.
		container.registerConfig(ModConfig.Type.CLIENT, SPEC);
	}
}
