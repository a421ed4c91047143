/*
 * Registers the mod's two blocks through LitItUp.REGISTRATION_HELPER, copying behaviour properties
 * from vanilla blocks; as in ModItems, the holders stay null until register() runs.
 */
package com.galvevo.lititup.block;

import com.galvevo.lititup.LitItUp;
import com.galvevo.lititup.block.blocks.FlammableBlock;
import com.galvevo.lititup.block.blocks.FuelBlockItem;
import com.galvevo.lititup.block.blocks.SwitchGrassCropBlock;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModBlocks {
    public static DeferredHolder<Block, ? extends Block> SWITCHGRASS;
    public static DeferredHolder<Block, ? extends Block> BALED_SWITCHGRASS;

    public static void register() {
        // Switchgrass copies every property of a poppy and is built as a SwitchGrassCropBlock.
        SWITCHGRASS = LitItUp.REGISTRATION_HELPER.registerBlock("switchgrass",
                () -> new SwitchGrassCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POPPY)),
                new Item.Properties());
        // The last factory makes the baled block's item a FuelBlockItem, passing it the block, the
        // item properties and 800.
        BALED_SWITCHGRASS = LitItUp.REGISTRATION_HELPER.registerBlock("baled_switchgrass",
                () -> new FlammableBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.HAY_BLOCK)),
                new Item.Properties(), (block, props) -> new FuelBlockItem(block, props, 800));
    }
}
