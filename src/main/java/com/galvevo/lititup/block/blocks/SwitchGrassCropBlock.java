/*
 * A switchgrass crop with three growth stages (ages 0 to 2) that may be planted only on soil that
 * ModConfiguration accepts. The soil test runs both when the crop is placed and whenever its
 * survival is checked. Bone meal advances the crop one or two stages. Its shape grows from a
 * quarter block to a full block as it ages. The seed item comes from ModBlocks.SWITCHGRASS, and
 * the crop burns with the same fixed values as FlammableBlock.
 */
package com.galvevo.lititup.block.blocks;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class SwitchGrassCropBlock extends CropBlock {
    /**
     * Narrower than a normal crop's age range; getMaxAge and the length of SHAPE_BY_AGE must both
     * agree with this 0 to 2 range.
     */
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 2);
    /**
     * Indexed by age: heights of 4, 8 and 16 pixels, so a quarter, half and full block.
     */
    private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[] {
            Block.box(0, 0, 0, 16, 4, 16),
            Block.box(0, 0, 0, 16, 8, 16),
            Block.box(0, 0, 0, 16, 16, 16)
    };

    public SwitchGrassCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @NotNull
    @Override
    public IntegerProperty getAgeProperty() {
        return AGE;
    }

    @Override
    protected boolean mayPlaceOn(@NotNull BlockState state, @NotNull BlockGetter worldIn, @NotNull BlockPos pos) {
        return ModConfiguration.isValidSwitchgrassSoil(state);
    }

    @Override
    public boolean canSurvive(@NotNull BlockState state, LevelReader worldIn, BlockPos pos) {
        // Tests the block one below rather than the crop's own state, so the crop fails survival
        // as soon as that soil is no longer accepted.
        return mayPlaceOn(worldIn.getBlockState(pos.below()), worldIn, pos.below());
    }

    @NotNull
    @Override
    protected ItemLike getBaseSeedId() {
        return ModBlocks.SWITCHGRASS.get();
    }

    @Override
    public int getMaxAge() {
        return 2;
    }

    @Override
    protected int getBonemealAgeIncrease(Level level) {
        // Both bounds are inclusive, so bone meal adds 1 or 2 stages; CropBlock caps the sum at
        // getMaxAge, so from age 1 a roll of 2 still ends at 2.
        return Mth.nextInt(level.random, 1, 2);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only this 0 to 2 AGE is registered, and getValue(AGE) in getShape depends on it being
        // present.
        builder.add(AGE);
    }

    @NotNull
    @Override
    public VoxelShape getShape(BlockState iBlockState, @NotNull BlockGetter iBlockReader, @NotNull BlockPos blockPos,
            @NotNull CollisionContext iSelectionContext) {
        // The age is between 0 and 2, so it indexes SHAPE_BY_AGE directly; for example, age 1
        // gives the half-height box.
        var age = iBlockState.getValue(getAgeProperty());
        return SHAPE_BY_AGE[age];
    }

    // Flammability

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        // The crop always burns, whatever its state or face.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 60;
    }
}
