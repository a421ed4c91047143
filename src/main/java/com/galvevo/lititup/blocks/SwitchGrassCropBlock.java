package com.galvevo.lititup.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * Crop whose age runs only 0 to 2; the max age, the AGE range and the shape array must all agree
 * or lookups go out of bounds.
 */
public class SwitchGrassCropBlock extends CropBlock {
    // Defines a custom integer property for the crop's growth stage (0, 1, 2)
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 2);

    // Bounding box for each growth stage of the crop.
    // The order must match the age values: [age 0 shape, age 1 shape, age 2 shape].
    private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[]{
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 4.0D, 16.0D),  // Shape for age 0
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D),  // Shape for age 1
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D)  // Shape for age 2
    };

    /**
     * All behaviour comes from the overrides below; properties are passed through unchanged.
     */
    public SwitchGrassCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // Tells Minecraft to use the custom 'AGE' property for this block.
    @Override
    @NotNull
    public IntegerProperty m_7959_() {
        // Returning the narrower AGE keeps growth and bone meal within 0..2 instead of the default
        // age range.
        return AGE;
    }

    // Tells Minecraft which blocks this plant can be placed on.
    @Override
    protected boolean m_6266_(@NotNull BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos) {
        // Only these three ground blocks are accepted; any other block below makes the plant
        // unplaceable.
        return pState.m_60713_(Blocks.f_50493_) || pState.m_60713_(Blocks.f_50440_) || pState.m_60713_(Blocks.f_152549_);
    }

    // The plant survives only while the block below is valid ground.
    @Override
    public boolean m_7898_(@NotNull BlockState pState, net.minecraft.world.level.LevelReader pReader, BlockPos pPos) {
        // The ground is read one block down, and that lower position is also passed on to the
        // placement check.
        BlockState groundState = pReader.m_8055_(pPos.m_7495_());
        // Just check if it can survive on the block below.
        return this.m_6266_(groundState, pReader, pPos.m_7495_());
    }

    // Tells Minecraft which item serves as the seed of this crop.
    @Override
    @NotNull
    protected ItemLike m_6404_() {
        // The switchgrass block itself is used as the seed.
        return ModBlocks.SWITCHGRASS.get();
    }

    // Tells Minecraft what the maximum growth stage is.
    // This value (2) corresponds to the AGE property definition above.
    @Override
    public int m_7419_() {
        // Must equal the upper bound of AGE; a larger value would let growth set an age AGE
        // rejects.
        return 2;
    }

    // Number of growth stages gained from one use of bone meal (1 or 2).
    @Override
    protected int m_7125_(Level pLevel) {
        // Both bounds are inclusive, so bone meal adds either 1 or 2 stages; the result is then
        // capped at the max age.
        return Mth.m_216271_(pLevel.f_46441_, 1, 2);
    }

    // Links the 'AGE' property to the block's state definition.
    // Without this, the custom property would not work.
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Only AGE is added, so this state has no other properties from the parent crop.
        pBuilder.m_61104_(AGE);
    }


    // Uses the custom shapes based on the block's current age.
    @Override
    @NotNull
    public VoxelShape m_5940_(@NotNull BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        // Get the current age from the blockstate.
        int age = pState.m_61143_(this.m_7959_());
        // Return the shape from the array.
        return SHAPE_BY_AGE[age];
    }
}
