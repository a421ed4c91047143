/*
 * Lights a Tough As Nails water purifier when a player uses a lighter on it, then ends the
 * intercepted interaction with SUCCESS through the mixin callback. One entry charges a golden
 * lighter worn in a Curios slot, one damages the held item, and one consumes it. The last two
 * first hand the attempt to PurifierWeakLighterUtil, which settles sparkling flint uses by chance.
 * Each successful path marks the block entity as ignited by the player, lights it through
 * SmelterUtil and plays the flint-and-steel sound, then spawns particles and grants advancements
 * on the server only.
 */
package com.galvevo.lititup.util.tough;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;

public class PurifierSmelterUtil {
    private PurifierSmelterUtil() {}

    /**
     * Expects the block entity to implement IIgnited, and the cast throws otherwise. Only the
     * first golden lighter found in the player's "lighter" curio slots is charged.
     */
    public static void ignitePurifierWithCuriosSlot(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player, CallbackInfoReturnable<InteractionResult> cir) {
        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        SmelterUtil.light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        CuriosApi.getCuriosInventory(player).stream()
                .flatMap(inv -> inv.findCurios("lighter").stream())
                .filter(srcSlot -> srcSlot.stack().is(ModItems.GOLDEN_LIGHTER.get()))
                .findFirst().ifPresent(res -> {
                    ItemStack stack = res.stack();
                    // A damageable lighter loses one durability point on the server side only, and
                    // breaking it broadcasts the Curios break event for its slot. A non-damageable
                    // one is reduced by one unless the player is in creative (instabuild).
                    if (stack.isDamageableItem()) {
                        if (player instanceof ServerPlayer serverPlayer) {
                            stack.hurtAndBreak(1, serverPlayer.serverLevel(), serverPlayer,
                                    item -> CuriosApi.broadcastCurioBreakEvent(res.slotContext()));
                        }
                    } else if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                });
        // Particles and advancements need a ServerLevel, so a client-side call only lights the
        // block and plays the sound. Unlike the hand-held paths, this one grants no Fire Aspect
        // award.
        if (level instanceof ServerLevel srv) {
            SmelterUtil.executeParticles(srv, pos);
            SmelterUtil.awardLightFurnace(level, pos, player);
            SmelterUtil.awardRainIgnite(level, pos, player);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

    public static void tryIgnitePurifier(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player,
                                        Item item, ItemStack itemInHand, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {

        // Copied before the attempt, because the weak-lighter path or the fallback may damage or
        // break the held stack. This way awardFireAspect receives the item as it was before use.
        ItemStack ignitionStack = itemInHand.copy();
        // randomExecution returns true only for sparkling flint and sets the shared success flag
        // that wasSuccessfulIgnition reads next. These two calls must stay in this order, with no
        // other ignition attempt between them.
        boolean weakHandled = PurifierWeakLighterUtil.randomExecution(level, pos, state, blockEntity, player, item, itemInHand, hand, cir);

        // If the weak lighter handled the interaction (success or failure), stop here
        if (weakHandled) {
            // Trigger particles and advancements if the ignition was successful
            if (PurifierWeakLighterUtil.wasSuccessfulIgnition() && level instanceof ServerLevel srv) {
                SmelterUtil.executeParticles(srv, pos);
                SmelterUtil.awardLightFurnace(level, pos, player);
                SmelterUtil.awardFireAspect(level, pos, player, ignitionStack);
                SmelterUtil.awardRainIgnite(level, pos, player);
            }
            return;
        }

        // Fallback: normal ignition, damaging the item
        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        SmelterUtil.light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        // Used for every item other than sparkling flint: one durability point is taken from the
        // stack in the hand that was used.
        itemInHand.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

        if (level instanceof ServerLevel srv) {
            SmelterUtil.executeParticles(srv, pos);
            SmelterUtil.awardLightFurnace(level, pos, player);
            SmelterUtil.awardFireAspect(level, pos, player, ignitionStack);
            SmelterUtil.awardRainIgnite(level, pos, player);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

    /**
     * Same flow as tryIgnitePurifier, but the fallback consumes one item from the held stack
     * instead of damaging it.
     */
    public static void tryShrinkAndIgnitePurifier(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player,
                                                 Item item, ItemStack itemInHand, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack ignitionStack = itemInHand.copy();
        boolean weakHandled = PurifierWeakLighterUtil.randomExecution(level, pos, state, blockEntity, player, item, itemInHand, hand, cir);

        // If the weak lighter handled the interaction (success or failure), stop here
        if (weakHandled) {
            // Trigger particles and advancements if the ignition was successful
            if (PurifierWeakLighterUtil.wasSuccessfulIgnition() && level instanceof ServerLevel srv) {
                SmelterUtil.executeParticles(srv, pos);
                SmelterUtil.awardLightFurnace(level, pos, player);
                SmelterUtil.awardFireAspect(level, pos, player, ignitionStack);
                SmelterUtil.awardRainIgnite(level, pos, player);
            }
            return;
        }

        // Fallback: Normal behavior
        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        SmelterUtil.light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);

        // Creative players (instabuild) keep the item. For example, a stack of 3 becomes 2 in
        // survival and stays 3 in creative.
        if (!player.getAbilities().instabuild) {
            itemInHand.shrink(1);
        }

        if (level instanceof ServerLevel srv) {
            SmelterUtil.executeParticles(srv, pos);
            SmelterUtil.awardLightFurnace(level, pos, player);
            SmelterUtil.awardFireAspect(level, pos, player, ignitionStack);
            SmelterUtil.awardRainIgnite(level, pos, player);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

}
