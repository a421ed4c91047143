package ironfurnaces.tileentity.furnaces;

import ironfurnaces.init.Registration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Iron Furnaces' iron furnace block entity: cooks in 80% of the recipe's time. */
public class BlockIronFurnaceTile extends BlockIronFurnaceTileBase {
    public BlockIronFurnaceTile(BlockPos pos, BlockState state) {
        super(Registration.IRON_FURNACE_TILE, pos, state, 0.8F);
    }
}
