/*
 * Implements a flint that lights candles, candle cakes and permitted campfires, or places fire on
 * the clicked face, but succeeds only with a configured probability. useOn runs every validity
 * check on both sides, then on the server rolls the chance and hands off to the success or failure
 * handler. Both handlers end in consumeSparklingFlintCost, so each server-side attempt costs
 * durability unless the player is in creative mode, and a failure also starts a configured
 * cooldown.
 */
package com.galvevo.lititup.Item.items;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.ShrinkItemDefinition;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.NotNull;

public class SparklingFlintItem extends Item {

    public SparklingFlintItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        ItemStack stack = context.getItemInHand();

        // With no player there is nobody to charge, cool down or message, so the use fails
        // outright.
        if (player == null) return InteractionResult.FAIL;
        // While the cooldown from a failed attempt runs, clicks pass instead of failing.
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResult.PASS;
        if (ShrinkItemDefinition.hasShrinkItem(player)) return InteractionResult.PASS;

        // A campfire only counts when ModConfiguration.isCampfireIgniter accepts this stack;
        // otherwise a clicked campfire falls through to the fire-placement check on its
        // neighbouring face.
        boolean canLightCampfire = CampfireBlock.canLight(clickedState) && ModConfiguration.isCampfireIgniter(stack);
        boolean canLight = canLightCampfire || CandleBlock.canLight(clickedState) || CandleCakeBlock.canLight(clickedState);
        // Lightable blocks change in place; anything else targets the block beside the clicked
        // face, so clicking the top of stone targets the position above it.
        BlockPos targetPos = canLight ? clickedPos : clickedPos.relative(context.getClickedFace());
        boolean canIgniteHere = canLight || BaseFireBlock.canBePlacedAt(level, targetPos, context.getHorizontalDirection());

        if (!canIgniteHere) return InteractionResult.FAIL;
        // The client only reports success for the hand swing, and the random roll and every world
        // change happen on the server alone.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        // The config value is clamped to 0..1, so 1.5 acts as 1, and because nextFloat is always
        // below 1 every attempt then succeeds, while 0 never succeeds.
        float chance = Mth.clamp(ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get().floatValue(), 0f, 1f);
        boolean success = level.getRandom().nextFloat() < chance;

        if (!success) {
            handleFailedIgnition(level, targetPos, player, stack, context);
            return InteractionResult.CONSUME;
        }

        handleSuccessfulIgnition(level, clickedState, targetPos, canLight, player, stack, context);
        return InteractionResult.CONSUME;
    }

    private void handleSuccessfulIgnition(Level level, BlockState originalState, BlockPos targetPos, boolean canLight,
                                            Player player, ItemStack stack, UseOnContext context) {

        // Lightable blocks keep their state with LIT set to true; otherwise BaseFireBlock chooses
        // the fire state that suits the target position.
        BlockState newState = canLight
                ? originalState.setValue(BlockStateProperties.LIT, Boolean.TRUE)
                : BaseFireBlock.getState(level, targetPos);

        level.setBlock(targetPos, newState, Block.UPDATE_ALL_IMMEDIATE);
        level.gameEvent(player, canLight ? GameEvent.BLOCK_CHANGE : GameEvent.BLOCK_PLACE, targetPos);

        // The pitch is random between 0.8 and 1.2.
        level.playSound(null, targetPos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);

        if (player instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.PLACED_BLOCK.trigger(serverPlayer, targetPos, stack);
        }

        consumeSparklingFlintCost(player, stack, context);
    }

    /**
     * Plays a breaking sound, shows the translated failure message in the action bar and starts
     * the configured cooldown, then charges the same cost as a success.
     */
    private void handleFailedIgnition(Level level, BlockPos targetPos, Player player, ItemStack stack, UseOnContext context) {
        level.playSound(null, targetPos, SoundEvents.SCAFFOLDING_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
        player.displayClientMessage(Component.translatable("message.lititup.failed_ignition"), true);
        player.getCooldowns().addCooldown(this, ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());
        consumeSparklingFlintCost(player, stack, context);
    }

    private void consumeSparklingFlintCost(Player player, ItemStack stack, UseOnContext context) {
        // Creative players pay nothing: no durability loss and no ShrinkItemDefinition.shrinkItem
        // call.
        if (player.getAbilities().instabuild) return;
        // Damage goes to the item in whichever hand used it, and the stack breaks once its damage
        // reaches getMaxDamage.
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
        ShrinkItemDefinition.shrinkItem(player);
    }

    /**
     * The maximum is read from config on every call rather than fixed at registration, so changing
     * the config changes how many uses existing stacks have left.
     */
    @Override
    public int getMaxDamage(ItemStack stack) {
        return ModConfiguration.SPARKLING_FLINT_DURABILITY.get();
    }
}
