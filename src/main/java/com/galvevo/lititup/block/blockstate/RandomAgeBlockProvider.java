/*
 * Supplies block states for world generation: each one copies a stored state but sets
 * SwitchGrassCropBlock.AGE to a randomly drawn 0, 1 or 2. The codec saves the stored state under
 * the field block_state and rebuilds the provider through the constructor. The type method returns
 * the registered provider type, which wraps this same codec.
 */
package com.galvevo.lititup.block.blockstate;

import com.galvevo.lititup.block.SwitchGrassCropBlock;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProviderType;

import org.jetbrains.annotations.NotNull;

public class RandomAgeBlockProvider extends BlockStateProvider
{

    /**
     * The one codec field reads and writes the stored state, so nothing else about the provider is
     * saved.
     */
    public static final Codec<RandomAgeBlockProvider> CODEC = RecordCodecBuilder.create(
            (codecBuilder) -> codecBuilder.group(
                            BlockState.f_61039_.fieldOf("block_state").forGetter(provider -> provider.blockState))
                    .apply(codecBuilder, RandomAgeBlockProvider::new));
    private final BlockState blockState;
    public RandomAgeBlockProvider(BlockState pBlockState)
    {
        blockState = pBlockState;
    }

    @Override @NotNull protected BlockStateProviderType<?> m_5923_()
    {
        return ModBlockStateProviderType.RANDOM_AGE_PROVIDER.get();
    }

    @NotNull
    @Override
    public BlockState m_7112_(@NotNull Random pRandom, @NotNull BlockPos pPos)
    {
        var age = getRandomAge(pRandom);
        // The stored state must have the AGE property, since the drawn age is written into it.
        return blockState.m_61124_(SwitchGrassCropBlock.AGE, age);
    }

    // 50% age 0, 30% age 1, 20% age 2
    private int getRandomAge(Random random){
        // nextInt(100) gives 0 to 99: 0–49 maps to age 0, 50–79 to 1 and 80–99 to 2, so a draw of
        // 65 yields age 1.
        var num = random.nextInt(100);
        if (num < 50){
            return 0;
        }else if(num < 80){
            return 1;
        }else{
            return 2;
        }
    }
}
