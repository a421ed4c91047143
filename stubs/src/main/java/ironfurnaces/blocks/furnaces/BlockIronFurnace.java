package ironfurnaces.blocks.furnaces;

import ironfurnaces.init.Registration;
import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTile;
import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Iron Furnaces' iron furnace block. */
public class BlockIronFurnace extends BlockIronFurnaceBase {
    public BlockIronFurnace(Properties properties) {
        super(properties);
    }

    @Override
    protected BlockEntityType<? extends BlockIronFurnaceTileBase> getTileType() { return Registration.IRON_FURNACE_TILE; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BlockIronFurnaceTile(pos, state); }
}
