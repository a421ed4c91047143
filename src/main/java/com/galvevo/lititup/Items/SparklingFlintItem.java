package com.galvevo.lititup.Items;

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

/**
 * Flint that lights campfires, candles and candle cakes in place, or puts fire on the face next to
 * the clicked block.
 */
public class SparklingFlintItem extends Item {

    public SparklingFlintItem(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Handles the usage of the Sparkling Flint, which can light campfires, candles and candle cakes
     * or place fire next to the clicked block.
     * Consumes durability and plays a fire ignition sound.
     *
     * @param context the context of the item use
     * @return the result of the interaction
     */
    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos blockpos = context.m_8083_();
        BlockState blockstate = level.m_8055_(blockpos);

        // Use is refused with no player, while the item is on cooldown, or while
        // ShrinkItemDefinition.hasShrinkItem reports the shrink item missing from the player.
        if (player != null && !player.m_36335_().m_41519_(this) && !ShrinkItemDefinition.hasShrinkItem(player)) {
            boolean lit = true;
            BlockPos ignitePos;

            // Check if the block is a campfire, candle or candle cake that can be lit; otherwise try placing fire
            if (CampfireBlock.m_51321_(blockstate) || CandleBlock.m_152845_(blockstate) || CandleCakeBlock.m_152910_(blockstate)) {
                // A lightable block is lit in place; lit stays true, so its LIT property is set
                // rather than fire placed.
                ignitePos = blockpos;
            } else {
                // Other blocks take fire on the clicked face's neighbour, and only if fire may be
                // placed there; otherwise the use fails.
                ignitePos = blockpos.m_121945_(context.m_43719_());
                if (BaseFireBlock.m_49255_(level, ignitePos, context.m_8125_())) {
                    lit = false;
                } else {
                    return InteractionResult.FAIL;
                }
            }

            // Play the ignition sound and set the block to its lit state
            level.m_5594_(player, ignitePos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, level.m_213780_().m_188501_() * 0.4F + 0.8F);
            // Fire is placed through BaseFireBlock's state lookup so that the fire type fits the
            // target position.
            BlockState newBlockState = lit ? blockstate.m_61124_(BlockStateProperties.f_61443_, true) : BaseFireBlock.m_49245_(level, ignitePos);
            // Flag 11 is block update plus client notify plus render on main thread (1 + 2 + 8).
            level.m_7731_(ignitePos, newBlockState, 11);
            // The game event is emitted at the clicked position even when fire went to the
            // neighbour.
            level.m_142346_(player, lit ? GameEvent.f_157792_ : GameEvent.f_157797_, blockpos);

            // Handle criteria trigger for advancements
            if (player instanceof ServerPlayer) {
                // Trigger, damage and shrink run only server side, so the client never changes the
                // stack on its own.
                ItemStack itemstack = context.m_43722_();
                CriteriaTriggers.f_10591_.m_285767_((ServerPlayer) player, ignitePos, itemstack);
                // When the durability runs out, the break callback plays the break animation for
                // the hand that used it.
                itemstack.m_41622_(1, player, p -> p.m_21190_(context.m_43724_()));
                ShrinkItemDefinition.shrinkItem(player);
            }

            // This gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
            return InteractionResult.m_19078_(level.m_5776_());
        } else {
            return InteractionResult.FAIL;
        }
    }

    /**
     * Durability comes from the config on every call, so a config change alters the max damage of
     * stacks that already exist.
     */
    public int getMaxDamage(ItemStack pStack) {
        return ModConfiguration.SPARKLING_FLINT_DURABILITY.get();
    }
}
