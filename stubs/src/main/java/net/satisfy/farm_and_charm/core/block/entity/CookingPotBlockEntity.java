package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.satisfy.farm_and_charm.core.block.CookingPotBlock;
import net.satisfy.farm_and_charm.core.registry.ObjectRegistry;

/**
 * Stand-in for Farm & Charm's cooking pot. It is heated by the block below (a lit block, fire, lava or
 * magma); each server tick records that in {@code isBeingBurned}, cooks while heated and keeps
 * the block's LIT and COOKING in step.
 */
public class CookingPotBlockEntity extends HeatedCookingBlockEntity {
    private boolean isBeingBurned;

    public CookingPotBlockEntity(BlockPos pos, BlockState state) {
        super(ObjectRegistry.COOKING_POT_BLOCK_ENTITY, pos, state);
    }

    /** Whether the block below heats this one. */
    public boolean isBeingBurned() {
        if (level == null) return false;
        BlockState below = level.getBlockState(worldPosition.below());
        if (below.hasProperty(BlockStateProperties.LIT)) return below.getValue(BlockStateProperties.LIT);
        return below.is(Blocks.FIRE) || below.is(Blocks.LAVA) || below.is(Blocks.MAGMA_BLOCK);
    }

    protected BooleanProperty getLitProperty() { return CookingPotBlock.LIT; }

    public void tick(Level level, BlockPos pos, BlockState state, CookingPotBlockEntity blockEntity) {
        if (!level.isClientSide) {
            this.isBeingBurned = isBeingBurned();
            boolean active = cook(level, this.isBeingBurned);
            BlockState updated = state.setValue(getLitProperty(), this.isBeingBurned).setValue(CookingPotBlock.COOKING, active);
            if (updated != state) level.setBlock(pos, updated, 3);
        }
    }
}
