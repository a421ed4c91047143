/*
 * Handles use of the item on a block. When CampfireBlock, CandleBlock or CandleCakeBlock accepts
 * the clicked state, it sets BlockStateProperties.f_61443_ to true on that block. Otherwise it
 * places a BaseFireBlock state on the neighbouring position. On a ServerPlayer it then fires a
 * criteria trigger, damages the stack and calls ShrinkItemDefinition.shrinkItem. Maximum
 * durability comes from ModConfiguration.
 */
package com.galvevo.lititup.Item;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.ShrinkItemDefinition;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.NotNull;

public class SparklingFlintItem extends Item
{
    public SparklingFlintItem(Properties pProperties)
    {
        super(pProperties);
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext pContext)
    {
        Player player = pContext.m_43723_();
        Level level = pContext.m_43725_();
        BlockPos blockpos = pContext.m_8083_();
        BlockState blockstate = level.m_8055_(blockpos);

        // Any of these three checks ends the use with FAIL before the level is touched, so nothing
        // is placed, played or damaged.
        if(player == null || player.m_36335_().m_41519_(this) || ShrinkItemDefinition.hasShrinkItem(player))
        {
            return InteractionResult.FAIL;
        }

        // If any of the three block-class checks accepts the state, the clicked block itself is
        // changed and the BaseFireBlock placement test is skipped.
        boolean canLight = CampfireBlock.m_51321_(blockstate) ||
                CandleBlock.m_152845_(blockstate) ||
                CandleCakeBlock.m_152910_(blockstate);

        // Without a match, work moves one block along m_43719_ from the clicked position, so fire
        // goes next to the block rather than replacing it.
        BlockPos baseblockpos = canLight ? blockpos : blockpos.m_121945_(pContext.m_43719_());

        if(canLight || BaseFireBlock.m_49255_(level, baseblockpos, pContext.m_8125_()))
        {
            // The pitch is m_188501_() times 0.4 plus 0.8, so a value of 0.5 gives 1.0.
            level.m_5594_(
                    player,
                    baseblockpos,
                    SoundEvents.f_11942_,
                    SoundSource.BLOCKS,
                    1.0F,
                    level.m_213780_().m_188501_() * 0.4F + 0.8F);
            // A matched block keeps its other properties and only has f_61443_ set; otherwise a
            // fresh state comes from BaseFireBlock.m_49245_.
            BlockState newState = canLight ?
                    blockstate.m_61124_(BlockStateProperties.f_61443_, true) : BaseFireBlock.m_49245_(level, baseblockpos);
            level.m_7731_(baseblockpos, newState, 11);
            level.m_142346_(
                    player,
                    canLight ? GameEvent.f_157792_ : GameEvent.f_157797_,
                    blockpos);

            // Stack damage, the criteria trigger and shrinking run only for a ServerPlayer, while
            // the state change and sound run on either side.
            if (player instanceof ServerPlayer)
            {
                ItemStack itemStack = pContext.m_43722_();
                CriteriaTriggers.f_10591_.m_285767_((ServerPlayer) player, baseblockpos, itemStack);
                // The lambda passes pContext.m_43724_() to m_21190_ on the player.
                itemStack.m_41622_(1, player, (p) -> {
                    p.m_21190_(pContext.m_43724_());
                });
                ShrinkItemDefinition.shrinkItem(player);
            }
            return InteractionResult.m_19078_(level.m_5776_());
        }
        else
        {
            return InteractionResult.FAIL;
        }
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        // The value is read from configuration on every call, not stored when the item is
        // constructed.
        return ModConfiguration.SPARKLING_FLINT_DURABILITY.get();
    }
}
