/*
 * Checks in one test that loading the mod fills the game's registries with its items, blocks,
 * particle types, placement modifier and condition serializer, each under the mod's namespace. It
 * also checks that the switchgrass entries use the mod's crop block and fuel item classes and that
 * the strike packet type is known to the network registry. The mod must register exactly a common
 * and a client config, in that order, and its creative tab must show five items in a fixed order.
 * A vanilla furnace block entity built on its own must implement the mod's ignition interface.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ItemGroupMod;
import com.galvevo.lititup.block.blocks.FuelBlockItem;
import com.galvevo.lititup.block.blocks.SwitchGrassCropBlock;
import com.galvevo.lititup.packethandler.pack.FlintStrikeEntityPacket;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The host loads the mod, fills its registries and applies its mixins. */
class ModLoadingTest {
    /**
     * Every path checked below is looked up in the mod's namespace, so a vanilla entry with the
     * same path cannot satisfy a check.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(LitItUp.MOD_ID, path);
    }

    /**
     * Checks each path on its own and puts both the registry and the missing path in the failure
     * message; called with no paths it checks nothing.
     */
    private static void assertRegistered(Registry<?> registry, String... paths) {
        for (String path : paths) assertTrue(registry.containsKey(id(path)), registry + " lacks " + path);
    }

    @Test
    void loadsContentConfigsPacketTabAndMixins() {
        assertRegistered(BuiltInRegistries.ITEM, "switchgrass_fiber", "sparkling_flint", "golden_lighter", "switchgrass", "baled_switchgrass");
        assertRegistered(BuiltInRegistries.BLOCK, "switchgrass", "baled_switchgrass");
        assertRegistered(BuiltInRegistries.PARTICLE_TYPE, "sign_flame_v1", "sign_flame_v2", "sign_flame_v3", "sign_flame_v4");
        assertRegistered(BuiltInRegistries.PLACEMENT_MODIFIER_TYPE, "config_rarity_filter");
        assertRegistered(NeoForgeRegistries.CONDITION_SERIALIZERS, "switchgrass_enabled");
        // The switchgrass item must be a BlockItem, or the cast throws before the assertion runs;
        // its block must be the mod's crop class.
        assertInstanceOf(SwitchGrassCropBlock.class, ((BlockItem) BuiltInRegistries.ITEM.get(id("switchgrass"))).getBlock());
        assertInstanceOf(FuelBlockItem.class, BuiltInRegistries.ITEM.get(id("baled_switchgrass")));
        assertTrue(NetworkRegistry.isRegistered(FlintStrikeEntityPacket.TYPE));

        ModContainer container = ModList.get().getModContainerById(LitItUp.MOD_ID).orElseThrow();
        // Compares whole ordered lists, so an extra config, a missing one, or the two in swapped
        // order all fail.
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT), container.getConfigs().stream().map(ModConfig::getType).toList());

        // Turns each displayed stack into its item's registry path, so the tab's contents and
        // order compare as plain strings.
        List<String> tab = ItemGroupMod.LIT_IT_UP.get().getDisplayItems().stream()
                .map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).toList();
        // This is the tab's display order, which differs from the order of the item list checked
        // above; sparkling flint comes first here.
        assertEquals(List.of("sparkling_flint", "switchgrass_fiber", "golden_lighter", "baled_switchgrass", "switchgrass"), tab);

        // The furnace is made directly, with no level, so passing means the vanilla class itself
        // carries the mod's interface.
        assertInstanceOf(IIgnited.class, new FurnaceBlockEntity(BlockPos.ZERO, Blocks.FURNACE.defaultBlockState()));
    }
}
