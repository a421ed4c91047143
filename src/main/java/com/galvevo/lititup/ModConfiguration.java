/*
 * Builds the common config spec and provides two lookups that read it. A static block defines the
 * values section by section, covering ignition rules and ignitor lists, sparkling flint tuning,
 * world generation and loot, then per-mod compatibility toggles, and stores each as a static
 * handle; SPEC is built only after every key has been defined. isCampfireIgniter and
 * isValidSwitchgrassSoil turn an item or block into its registry id string and compare it with the
 * current list, so changes to those lists take effect on the next call.
 */
package com.galvevo.lititup;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfiguration {
	/**
	 * Assigned at the end of the static initializer, after every value below has been defined on
	 * the builder.
	 */
	public static final ModConfigSpec SPEC;
	// Lists
	public static final ModConfigSpec.ConfigValue<List<? extends String>> FURNACE_EXECUTOR_ITEM_LIST;
    /**
     * The executor and ignitor lists store raw registry id strings; per its comment, only the
     * block list supports an optional lit suffix.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FURNACE_EXECUTOR_BLOCK_LIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CAMPFIRE_IGNITOR_ITEM_LIST;

	/**
	 * Holds the exact block ids that isValidSwitchgrassSoil accepts.
	 */
	public static final ModConfigSpec.ConfigValue<List<? extends String>> SWITCHGRASS_SOILS;

	// Compatibility
	public static final ModConfigSpec.BooleanValue TOUGH_PURIFIER;

	public static final ModConfigSpec.BooleanValue BRICK_FURNACE;
	public static final ModConfigSpec.BooleanValue IRON_FURNACE;
	public static final ModConfigSpec.BooleanValue MK2_FURNACE;
	public static final ModConfigSpec.BooleanValue BETTER_FURNACE;
	public static final ModConfigSpec.BooleanValue AETHER;
	public static final ModConfigSpec.BooleanValue FARMERS_DELIGHT;
	public static final ModConfigSpec.BooleanValue CANDLELIGHT;
	public static final ModConfigSpec.BooleanValue CROCK_POT;
	public static final ModConfigSpec.BooleanValue OVERGEARED;

	/**
	 * The order of the define calls sets the layout of the file, not the order of these
	 * declarations; MAIN is defined first in the ignition section.
	 */
	public static final ModConfigSpec.BooleanValue MAIN;

	/**
	 * Stores a single item id string, which defaults to switchgrass fiber.
	 */
	public static final ModConfigSpec.ConfigValue<String> SWITCHGRASS_FIBER_REPLACEMENT;

	//World
	public static final ModConfigSpec.BooleanValue SWITCHGRASS_SPAWN;
	/**
	 * Limited to 1–4096, default 32.
	 */
	public static final ModConfigSpec.IntValue SWITCHGRASS_SPAWN_RARITY;
	public static final ModConfigSpec.BooleanValue SWITCHGRASS_BONE_MEAL;

	/**
	 * Measured in ticks with a minimum of 2; the default of 40 is two seconds at 20 ticks per
	 * second.
	 */
	public static final ModConfigSpec.IntValue SPARKLING_FLINT_COOLDOWN;
	public static final ModConfigSpec.IntValue SPARKLING_FLINT_DURABILITY;
	/**
	 * A fraction in 0.0–1.0 with a default of 0.60.
	 */
	public static final ModConfigSpec.DoubleValue SPARKLING_FLINT_SUCCESS_CHANCE;

	public static final ModConfigSpec.BooleanValue CAMPFIRE_PLACED_UNLIT;

	// Golden Lighter Loot
	public static final ModConfigSpec.BooleanValue GOLDEN_LIGHTER_LOOT;
	/**
	 * LitItUpClient attaches a restart-required warning to this value.
	 */
	public static final ModConfigSpec.DoubleValue GOLDEN_LIGHTER_LOOT_CHANCE;
	public static final ModConfigSpec.BooleanValue FIRE_ASPECT;
	public static final ModConfigSpec.BooleanValue HOT_BLOCK_IGNITION;
	/**
	 * This flag and DOUBLE_FLINT_CHANCE below are shown or hidden together in the config screen by
	 * LitItUpClient.
	 */
	public static final ModConfigSpec.BooleanValue DOUBLE_FLINT_IGNITION;
	public static final ModConfigSpec.DoubleValue DOUBLE_FLINT_CHANCE;

	static {
		ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

		BUILDER.push("Furnace & Ignition");
		BUILDER.comment("""
				Enable or disable vanilla furnace item ignition.
				Turning this off may affect mods that use vanilla logic for their custom furnace blocks.
				""");
		MAIN = BUILDER.define("Main_Executor_Event", true);

		BUILDER.comment("Fire Aspect can ignite supported blocks.");
		FIRE_ASPECT = BUILDER.define("Fire_Aspect_Ignition", true);

		BUILDER.comment("Furnaces above blocks present within 'Furnace_Executor_Block_List' config value, will keep vanilla smelting logic.");
		HOT_BLOCK_IGNITION = BUILDER.define("Hot_Block_Ignition", true);

		BUILDER.comment("Newly placed campfires start unlit.");
		CAMPFIRE_PLACED_UNLIT = BUILDER.define("Place_Campfires_Unlit", true);

		BUILDER.comment("Allows to ignite the furnace with double flint (one in each hand).");
		// Off by default; DOUBLE_FLINT_CHANCE and the client flash option appear in the screen
		// only after this is turned on.
		DOUBLE_FLINT_IGNITION = BUILDER.define("Double_Flint_Ignition", false);

		BUILDER.comment("Chance for the double flint ignition.");
		// Default 0.15, limited to the range 0.0–1.0.
		DOUBLE_FLINT_CHANCE = BUILDER.defineInRange("Double_Flint_Base_Chance", 0.15, 0D, 1D);

		BUILDER.comment("List of items that can ignite furnace blocks. Items only.");
		// The validator only checks that each element is a String, so ids are accepted without
		// being checked against the registries.
		FURNACE_EXECUTOR_ITEM_LIST =
				BUILDER.defineList(
						"Furnace_Executor_Item_List",
						List.of("minecraft:flint_and_steel", "lititup:sparkling_flint", "lititup:golden_lighter"),
						e -> e instanceof String
				);

		BUILDER.comment("""
				Blocks that can ignite a furnace when placed below. Format: 'modid:blockid[:true|false]'
				The true/false value refers only to the 'lit' state property if present.

				Examples:
				 - 'minecraft:campfire:true' (treat as lit)
				 - 'minecraft:campfire:false' (treat as unlit)
				 - 'minecraft:magma_block' (no lit flag)
				""");
		// Nothing in this class parses the optional ':true|false' suffix; each entry is stored as
		// a plain string.
		FURNACE_EXECUTOR_BLOCK_LIST =
				BUILDER.defineList(
						"Furnace_Executor_Block_List",
						List.of("minecraft:fire",
								"minecraft:campfire:true",
								"minecraft:soul_campfire:true",
								"minecraft:magma_block",
								"minecraft:lava"),
						e -> e instanceof String
				);

		BUILDER.comment("""
				Items that are allowed to light UNLIT campfires (by registry id).
				Example: "minecraft:flint_and_steel", "lititup:sparkling_flint"
				""");
		// isCampfireIgniter needs an exact 'namespace:path' match here, so an entry with extra
		// spaces or upper-case letters never matches.
		CAMPFIRE_IGNITOR_ITEM_LIST =
				BUILDER.defineList(
						"Campfire_Ignitor_Item_List",
						List.of("minecraft:flint_and_steel", "lititup:sparkling_flint", "lititup:golden_lighter"),
						e -> e instanceof String
				);

		// Closes the Furnace & Ignition section; each push needs a matching pop so that later keys
		// go into the correct section.
		BUILDER.pop();

		// Sparkling Flint Settings
		BUILDER.push("Sparkling Flint Settings");

		BUILDER.comment("""
				Item consumed when using Sparkling Flint.
				Use an empty string ("") to consume nothing. Within Bookling Gear settings, just remove the value.
				""");
		SWITCHGRASS_FIBER_REPLACEMENT = BUILDER.define("Sparkling_flint_consumption_item", "lititup:switchgrass_fiber");

		BUILDER.comment("Sparkling Flint success chance. (0.6 = 60%)");
		SPARKLING_FLINT_SUCCESS_CHANCE = BUILDER.defineInRange("Sparkling_Flint_Jam_Chance", 0.60, 0.0, 1.0);

		BUILDER.comment("Cooldown after a jam (ticks).");
		// The spec raises any value below 2 to 2; the default is 40.
		SPARKLING_FLINT_COOLDOWN = BUILDER.defineInRange("Sparkling_Flint_Cooldown", 40, 2, Integer.MAX_VALUE);

		BUILDER.comment("Total durability for Sparkling Flint.");
		// Minimum 1 and default 5.
		SPARKLING_FLINT_DURABILITY = BUILDER.defineInRange("Sparkling_Flint_Durability", 5, 1, Integer.MAX_VALUE);

		BUILDER.pop();

		// World Settings
		BUILDER.push("World Settings");
		BUILDER.comment("Spawn Switchgrass in newly generated chunks.");
		SWITCHGRASS_SPAWN = BUILDER.define("Switchgrass_Spawn", true);

		BUILDER.comment("""
				Average rarity for natural switchgrass patches spawn.
				1 = try every chunk, 32 = once every 32 tries on average, higher = rarer.
				""");
		// The spec corrects values outside 1–4096 back into that range.
		SWITCHGRASS_SPAWN_RARITY = BUILDER.defineInRange("Switchgrass_Spawn_Rarity", 32, 1, 4096);

		BUILDER.comment("Block IDs that switchgrass is allowed to grow on.");
		// Defaults to grass block, dirt and rooted dirt; isValidSwitchgrassSoil reads this list on
		// every call.
		SWITCHGRASS_SOILS = BUILDER.defineList(
				"Switchgrass_Soil",
				java.util.List.of(
						"minecraft:grass_block",
						"minecraft:dirt",
						"minecraft:rooted_dirt"
				),
				e -> e instanceof String
		);

		BUILDER.comment("Allow the bone meal item to spawn switchgrass once in a while.");
		SWITCHGRASS_BONE_MEAL = BUILDER.define("Switchgrass_Bone_Meal", true);

		BUILDER.comment("Add the Golden Lighter to selected loots (mineshafts, village toolsmith, buried treasure, desert pyramid).");
		GOLDEN_LIGHTER_LOOT = BUILDER.define("Golden_Lighter_Loot", true);

		BUILDER.comment("Chance for the Golden Lighter to appear in its designated loot spots (0.0 = never, 1.0 = always).");
		// Limited to 0.0–1.0; per its comment, the default of 0.3 means roughly three in ten of
		// the designated loot spots.
		GOLDEN_LIGHTER_LOOT_CHANCE =
				BUILDER.defineInRange(
						"Golden_Lighter_Loot_Chance",
						0.3D,
						0.0D,
						1.0D
				);

		BUILDER.pop();

		// Compatibility handler
		BUILDER.push("Compatibility Handler");

		BUILDER.comment("""
				Compatibility with Brick Furnace.
				Link: https://www.curseforge.com/minecraft/mc-mods/brick-furnace""");
		BRICK_FURNACE = BUILDER.define("Brick_Furnace_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Iron Furnaces.
				Link: https://www.curseforge.com/minecraft/mc-mods/iron-furnaces""");
		IRON_FURNACE = BUILDER.define("Iron_Furnaces_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Furnace Mk2.
				Link: https://www.curseforge.com/minecraft/mc-mods/furnace-mk2""");
		MK2_FURNACE = BUILDER.define("Furnace_Mk2_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Better Furnace Reforged.
				Link: https://www.curseforge.com/minecraft/mc-mods/better-furnaces-reforged""");
		BETTER_FURNACE = BUILDER.define("Better_Furnaces_Reforged_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Farmer's Delight.
				Link: https://www.curseforge.com/minecraft/mc-mods/farmers-delight""");
		FARMERS_DELIGHT = BUILDER.define("Farmers_Delight_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with the shared Let's Do Candlelight / Farm & Charm stove family and its cookware.
				The existing setting also applies when Farm & Charm is installed without Candlelight.
				Link: https://www.curseforge.com/minecraft/mc-mods/lets-do-candlelight""");
		CANDLELIGHT = BUILDER.define("Let_Do_Candlelight_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Crock Pot.
				Link: https://www.curseforge.com/minecraft/mc-mods/crock-pot""");
		CROCK_POT = BUILDER.define("Crock_Pot_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Tough As Nails.
				Link: https://www.curseforge.com/minecraft/mc-mods/tough-as-nails""");
		TOUGH_PURIFIER = BUILDER.define("Tough_As_Nails_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with Overgeared.
				Link: https://www.curseforge.com/minecraft/mc-mods/overgeared""");
		OVERGEARED = BUILDER.define("Overgeared_Mod_Compatibility", true);

		BUILDER.comment("""
				Compatibility with the Aether mod.
				False by default: flint and steel cannot be used in the Aether dimension.
				Link: https://www.curseforge.com/minecraft/mc-mods/aether
				""");
		// The only compatibility toggle that defaults to false.
		AETHER = BUILDER.define("Aether_Mod_Compatibility", false);

		BUILDER.pop();
		// Must come after the final pop, because a value defined after build would not be part of
		// SPEC.
		SPEC = BUILDER.build();
	}

	/**
	 * Delegates to the Item overload, using the stack's item.
	 */
	public static boolean isCampfireIgniter(ItemStack stack) {
		return isCampfireIgniter(stack.getItem());
	}

	/**
	 * Example: flint and steel maps to the key minecraft:flint_and_steel, which is in the default
	 * list, so the result is true; a null key returns false, and get() reads the current list on
	 * each call.
	 */
	public static boolean isCampfireIgniter(Item item) {
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
		if (key == null) return false;
		return ModConfiguration.CAMPFIRE_IGNITOR_ITEM_LIST.get().contains(key.toString());
	}

	/**
	 * Uses the same pattern as isCampfireIgniter with a linear scan and exact string equality; if
	 * the list is empty, every block is rejected.
	 */
	public static boolean isValidSwitchgrassSoil(BlockState state) {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		if (id == null) {
			return false;
		}
		for (String s : SWITCHGRASS_SOILS.get()) {
			if (s.equals(id.toString())) {
				return true;
			}
		}
		return false;
	}

	public static void registerConfig(ModContainer container) {
		// Registered as COMMON, so a single spec covers both server-side and client-side logic.
		container.registerConfig(ModConfig.Type.COMMON, SPEC);
	}
}
