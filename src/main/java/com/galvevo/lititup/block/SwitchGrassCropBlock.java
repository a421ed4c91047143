/*
 * Defines a crop block with three growth stages, ages 0 to 2, that can stand only above one of
 * three specific block types. m_7898_ reads the state directly below and hands it to m_6266_ for
 * the ground test. The AGE property ties the rest together: m_7959_ exposes it, m_7926_ registers
 * it on each state, m_7419_ reports its top value and m_5940_ picks a shape by it.
 */
package com.galvevo.lititup.block;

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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class SwitchGrassCropBlock extends CropBlock {

    /**
     * Ages run 0 to 2, and m_7419_ returns the same top value.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 2);

    /**
     * Indexed by age, so it needs exactly one entry per AGE value; the heights are 4, 8 and 16
     * over a full 16 by 16 footprint.
     */
    private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[]{
        Block.m_49796_(0.0, 0.0, 0.0, 16.0, 4.0, 16.0),
        Block.m_49796_(0.0, 0.0, 0.0, 16.0, 8.0, 16.0),
        Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)};

    public SwitchGrassCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @NotNull
    @Override
    public IntegerProperty m_7959_() {
        return AGE;
    }

    @Override
    protected boolean m_6266_(BlockState state, @NotNull BlockGetter worldIn, @NotNull BlockPos pos) {
        // Accepts the ground only if it matches one of these three Blocks constants.
        return state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_152549_);
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, LevelReader worldIn, BlockPos pos) {
        BlockState blockBelow = worldIn.m_8055_(pos.m_7495_());

        return m_6266_(blockBelow, worldIn, pos.m_7495_());
    }

    @Override
    @NotNull
    protected ItemLike m_6404_() {
        return ModBlocks.SWITCHGRASS.get();
    }

    @Override
    public int m_7419_() {
        return 2;
    }

    @Override
    protected int m_7125_(Level pLevel) {
        return Mth.m_216271_(pLevel.f_46441_, 1, 2);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property<?>[]{AGE});
    }

    @NotNull
    @Override
    public VoxelShape m_5940_(BlockState state, @NotNull BlockGetter worldIn, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        int age = state.m_61143_(m_7959_());

        return SHAPE_BY_AGE[age];
    }
}
