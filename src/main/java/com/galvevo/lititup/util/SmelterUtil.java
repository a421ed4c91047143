/*
 * Lights furnace-like blocks and campfires when a player uses a lighter, a Curios lighter slot, a
 * pair of flints or Sparkling Flint, from inside callbacks that hand back an InteractionResult.
 * The handling paths mark the block entity as player-ignited or set the campfire's LIT value, play
 * a sound, take durability or items, and then, on the server only, spawn flame particles and award
 * advancements based on the block state after lighting. When a path claims the interaction it sets
 * the callback's return value and cancels it, so the intercepted method returns that result.
 * Campfire methods return false when the item is not theirs, so callers can try the next method.
 */
package com.galvevo.lititup.util;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.advancements.AdvancementHooks;
import com.galvevo.lititup.packethandler.PacketHandler;
import com.galvevo.lititup.packethandler.pack.FlintStrikeEntityPacket;
import com.galvevo.lititup.particle.ModParticles;
import com.galvevo.lititup.util.curio.CurioUtil;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Holds only static helpers and keeps no state of its own, so every method works only on the
 * level, player and stacks passed in.
 */
public final class SmelterUtil {

    /**
     * Reports whether a cooking result fits into the output slot. An empty result is never
     * accepted. The cap is the smaller of the slot limit and the result's own stack size, and an
     * empty slot only needs the result's count to fit under it.
     */
    public static boolean canAcceptCookingResult(ItemStack current, ItemStack result, int slotLimit) {
        if (result.isEmpty()) return false;

        int limit = Math.min(slotLimit, result.getMaxStackSize());

        if (current.isEmpty()) {
            return result.getCount() <= limit;
        }
        // A filled slot must hold the same item with the same components, and the sum is taken as
        // a long so two large counts cannot overflow. Example: slot limit 64, result of 4 whose
        // max stack is 16, current 14 of the same item; 14 + 4 = 18 > 16, so the result is
        // rejected.
        return ItemStack.isSameItemSameComponents(current, result)
                && current.getCount() + (long) result.getCount() <= Math.min(limit, current.getMaxStackSize());
    }
    /**
     * The block entity must implement IIgnited or the cast fails. Only the first golden lighter
     * found in a "lighter" curio slot is charged. Other curio items in that slot light nothing
     * here.
     */
    public static void igniteWithCuriosSlot(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player, CallbackInfoReturnable<InteractionResult> cir) {
        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        // Goes through setIgnition, so a block without a known ignition property is written back
        // unchanged.
        light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);

        // Damage the curios item (if damageable)
        CuriosApi.getCuriosInventory(player)
                .flatMap(handler -> handler.findCurios("lighter").stream()
                        .filter(r -> r.stack().is(ModItems.GOLDEN_LIGHTER.get()))
                        .findFirst())
                .ifPresent(res -> {
                    // A damageable lighter goes through damageOrConsumeCurio, which skips creative
                    // players and the client. A non-damageable one is shrunk here on both sides
                    // unless the player is in creative mode.
                    ItemStack stack = res.stack();
                    if (stack.isDamageableItem()) {
                        damageOrConsumeCurio(player, res, level);
                    } else if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                });

        // Rewards run after light(), so each award check reads the already-lit state at pos.
        if (level instanceof ServerLevel serverLevel) {
            executeParticles(serverLevel, pos);
            awardLightFurnace(level, pos, player);
            awardRainIgnite(level, pos, player);
        }

        // Setting the value and cancelling makes the intercepted method return SUCCESS without
        // running its own body.
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }
    public static void tryIgnite(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity,
                                 Player player, Item item, ItemStack itemInHand, InteractionHand hand,
                                 CallbackInfoReturnable<InteractionResult> cir) {

        // Copied before any damage, so awardFireAspect still sees the enchanted item even if
        // hurtAndBreak empties the original stack by breaking it.
        ItemStack ignitionStack = itemInHand.copy();
        // When the weak-lighter logic reports it handled the use, this method leaves the block and
        // the callback to it. wasSuccessfulIgnition takes no arguments, so it is read straight
        // after randomExecution to pick up that call's outcome.
        boolean weakLighterHandled = WeakLighterUtil.randomExecution(level, pos, state, blockEntity, player, item, itemInHand, hand, cir);

        if (weakLighterHandled) {
            if (WeakLighterUtil.wasSuccessfulIgnition() && level instanceof ServerLevel serverLevel) {
                executeParticles(serverLevel, pos);
                awardLightFurnace(level, pos, player);
                awardFireAspect(level, pos, player, ignitionStack);
                awardRainIgnite(level, pos, player);
            }
            return;
        }

        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        // Costs one point of durability on the item in the hand used. A break empties itemInHand,
        // which is why the copy above is used for the reward.
        itemInHand.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

        if (level instanceof ServerLevel serverLevel) {
            executeParticles(serverLevel, pos);
            awardLightFurnace(level, pos, player);
            awardFireAspect(level, pos, player, ignitionStack);
            awardRainIgnite(level, pos, player);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

    /** Shrink-style ignitions with weak-lighter support. */
    public static void tryShrinkAndIgnite(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity,
                                          Player player, Item item, ItemStack itemInHand, InteractionHand hand,
                                          CallbackInfoReturnable<InteractionResult> cir) {

        // Same flow as tryIgnite. The difference is below: one item is consumed instead of
        // durability.
        ItemStack ignitionStack = itemInHand.copy();
        boolean weakLighterHandled = WeakLighterUtil.randomExecution(level, pos, state, blockEntity, player, item, itemInHand, hand, cir);

        if (weakLighterHandled) {
            if (WeakLighterUtil.wasSuccessfulIgnition() && level instanceof ServerLevel serverLevel) {
                executeParticles(serverLevel, pos);
                awardLightFurnace(level, pos, player);
                awardFireAspect(level, pos, player, ignitionStack);
                awardRainIgnite(level, pos, player);
            }
            return;
        }

        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);

        // Removes one item on both sides, but never from a creative player.
        if (!player.getAbilities().instabuild) {
            itemInHand.shrink(1);
        }

        if (level instanceof ServerLevel serverLevel) {
            executeParticles(serverLevel, pos);
            awardLightFurnace(level, pos, player);
            awardFireAspect(level, pos, player, ignitionStack);
            awardRainIgnite(level, pos, player);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

    /** Double-Flint strike. */
    public static void tryIgniteWithFlints(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity,
                                    Player player,
                                    CallbackInfoReturnable<InteractionResult> cir) {
        // The cooldown is tied to the Flint item, so it covers every flint the player holds. While
        // it runs, the strike is claimed with PASS and nothing else happens.
        if (player.getCooldowns().isOnCooldown(Items.FLINT)) {
            cir.setReturnValue(InteractionResult.PASS);
            cir.cancel();
            return;
        }
        // Set before the roll, so failed strikes also wait 20 ticks.
        player.getCooldowns().addCooldown(Items.FLINT, 20);

        // The configured chance is clamped to [0, 1]. nextFloat is in [0, 1), so 1 always succeeds
        // and 0 never does. With 0.25, about one strike in four lights.
        float chance = net.minecraft.util.Mth.clamp(com.galvevo.lititup.ModConfiguration.DOUBLE_FLINT_CHANCE.get().floatValue(), 0f, 1f);
        boolean success = level.getRandom().nextFloat() < chance;

        // The strike packet goes to the striker and everyone tracking them, carrying the outcome,
        // on failure as well as success.
        if (player instanceof ServerPlayer sp) {
            com.galvevo.lititup.packethandler.PacketHandler.sendToTrackingAndSelf(sp,
                    new com.galvevo.lititup.packethandler.pack.FlintStrikeEntityPacket(sp.getId(), success));
        }

        // A failed strike ends with FAIL and consumes no flint.
        if (!success) {
            cir.setReturnValue(InteractionResult.FAIL);
            cir.cancel();
            return;
        }

        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        light(level, pos, state);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);

        if (level instanceof ServerLevel serverLevel) {
            executeParticles(serverLevel, pos);
            awardLightFurnace(level, pos, player);
            awardRainIgnite(level, pos, player);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

    /**
     * Returns false without touching the callback when Curios is absent or no "lighter" curio
     * passes the campfire igniter config. In that case other ignition methods can run.
     */
    public static boolean tryCampfireCurioIgnition(Level level, BlockPos pos, BlockState state, Player player,
                                            CallbackInfoReturnable<InteractionResult> cir) {
        if (!CurioUtil.isCuriosLoaded()) return false;

        SlotResult curioRes = CuriosApi.getCuriosInventory(player)
                .flatMap(handler -> handler.findCurios("lighter").stream()
                        .filter(result -> ModConfiguration.isCampfireIgniter(result.stack()))
                        .findFirst())
                .orElse(null);
        if (curioRes == null) return false;

        ItemStack curioStack = curioRes.stack();
        // Lights first, then charges the curio. checkFireAspect is false, so postCampfireIgnite
        // never inspects the possibly shrunk stack.
        igniteCampfire(level, pos, state, player, curioStack);
        damageOrConsumeCurio(player, curioRes, level);
        postCampfireIgnite(level, pos, player, curioStack, false);

        // sidedSuccess yields SUCCESS on the client and CONSUME on the server.
        cir.setReturnValue(InteractionResult.sidedSuccess(level.isClientSide()));
        cir.cancel();
        return true;
    }

    /* ---------- Campfire: double flint ---------- */

    public static boolean tryCampfireDoubleFlintIgnition(Level level, BlockPos pos, BlockState state, Player player,
                                                  InteractionHand hand,
                                                  CallbackInfoReturnable<InteractionResult> cir) {
        // Any of these three checks failing returns false and leaves the callback alone, so the
        // config switch and flint in both hands are preconditions.
        if (!ModConfiguration.DOUBLE_FLINT_IGNITION.get()) return false;

        ItemStack used = player.getItemInHand(hand);
        if (!used.is(Items.FLINT)) return false;

        ItemStack other = hand == InteractionHand.MAIN_HAND ? player.getOffhandItem() : player.getMainHandItem();
        if (!other.is(Items.FLINT)) return false;

        // Unlike the checks above, a cooldown claims the use (returns true) with PASS, so no other
        // campfire path fires.
        if (player.getCooldowns().isOnCooldown(Items.FLINT)) {
            cir.setReturnValue(InteractionResult.PASS);
            cir.cancel();
            return true;
        }
        player.getCooldowns().addCooldown(Items.FLINT, 20);

        boolean creative = player.getAbilities().instabuild;
        // A null or blank setting means no fiber is needed. Otherwise the setting must be a valid
        // item id, because ResourceLocation.parse throws on a malformed one.
        String reqIdStr = ModConfiguration.SWITCHGRASS_FIBER_REPLACEMENT.get();
        boolean fiberRequired = reqIdStr != null && !reqIdStr.isBlank();
        ResourceLocation fiberId = fiberRequired ? ResourceLocation.parse(reqIdStr) : null;

        int fiberSlot = -1;
        // The inventory is only searched on the server for non-creative players. Elsewhere the
        // slot stays -1.
        if (!level.isClientSide && fiberRequired && !creative) {
            fiberSlot = findFirstInventorySlot(player, fiberId);
        }

        float chance = net.minecraft.util.Mth.clamp(ModConfiguration.DOUBLE_FLINT_CHANCE.get().floatValue(), 0.0f, 1.0f);

        boolean success = false;

        // On the client success stays false, so the client always takes the FAIL branch, and the
        // server's outcome reaches clients through the packet. The roll is drawn before the fiber
        // check. Example: chance 0.5, fiber required but none carried, so the strike fails
        // whatever the roll.
        if (!level.isClientSide) {
            boolean hasFiber = creative || !fiberRequired || fiberSlot >= 0;
            success = level.getRandom().nextFloat() < chance && hasFiber;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            PacketHandler.sendToTrackingAndSelf(serverPlayer, new FlintStrikeEntityPacket(serverPlayer.getId(), success));
        }

        if (!success) {
            cir.setReturnValue(InteractionResult.FAIL);
            cir.cancel();
            return true;
        }

        // Reached on the server only after success, which required hasFiber. So for a non-creative
        // player with a required fiber, fiberSlot is a real index here.
        if (fiberRequired && !creative) {
            consumeFromSlot(player, fiberSlot);
        }

        // No single item did the lighting, so the criterion trigger and post-ignite step get an
        // empty stack.
        igniteCampfire(level, pos, state, player, ItemStack.EMPTY);
        postCampfireIgnite(level, pos, player, ItemStack.EMPTY, false);

        cir.setReturnValue(InteractionResult.sidedSuccess(level.isClientSide()));
        cir.cancel();
        return true;
    }

    public static boolean tryCampfireFlintAndSteelIgnition(Level level, BlockPos pos, BlockState state, Player player,
                                                    InteractionHand hand,
                                                    CallbackInfoReturnable<InteractionResult> cir) {
        // Returns false for anything but flint and steel, so other methods can handle the item.
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Items.FLINT_AND_STEEL)) return false;

        // Flint and steel that the configuration does not allow is still claimed, with CONSUME, so
        // no later handler (the item's own use comes after a PASS) lights the campfire with it.
        if (!ModConfiguration.isCampfireIgniter(stack)) {
            cir.setReturnValue(InteractionResult.CONSUME);
            cir.cancel();
            return true;
        }

        // damageOrConsumeHand only charges on the server and never in creative mode.
        igniteCampfire(level, pos, state, player, stack);
        damageOrConsumeHand(player, hand, stack, level);
        postCampfireIgnite(level, pos, player, stack, false);

        cir.setReturnValue(InteractionResult.sidedSuccess(level.isClientSide()));
        cir.cancel();
        return true;
    }

    /**
     * Checks run in order: not Sparkling Flint returns false; a disallowed item is claimed with
     * CONSUME; a cooldown or a held shrink item is claimed with PASS.
     */
    public static boolean tryCampfireSparklingFlintIgnition(Level level, BlockPos pos, BlockState state, Player player,
                                                     InteractionHand hand,
                                                     CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isSparklingFlint(stack)) return false;

        if (!ModConfiguration.isCampfireIgniter(stack)) {
            cir.setReturnValue(InteractionResult.CONSUME);
            cir.cancel();
            return true;
        }

        if (isSparklingFlintOnCooldown(player)) {
            cir.setReturnValue(InteractionResult.PASS);
            cir.cancel();
            return true;
        }

        // Skip campfire ignition if the player has a shrink item.
        if (com.galvevo.lititup.util.ShrinkItemDefinition.hasShrinkItem(player)) {
            cir.setReturnValue(InteractionResult.PASS);
            cir.cancel();
            return true;
        }

        // The client answers success without rolling. Only the server rolls and applies the
        // result, so the two sides never roll separately.
        if (level.isClientSide) {
            cir.setReturnValue(InteractionResult.sidedSuccess(true));
            cir.cancel();
            return true;
        }

        // A failed roll still uses up the item and starts the cooldown through failSparklingFlint.
        boolean success = rollSparklingFlintSuccess(level);
        if (!success) {
            failSparklingFlint(level, pos, player, hand, stack);
            cir.setReturnValue(InteractionResult.FAIL);
            cir.cancel();
            return true;
        }

        igniteCampfire(level, pos, state, player, stack);
        // Consumption happens after lighting and also calls ShrinkItemDefinition.shrinkItem.
        consumeSparklingFlint(level, player, hand, stack);
        postCampfireIgnite(level, pos, player, stack, false);

        cir.setReturnValue(InteractionResult.sidedSuccess(false));
        cir.cancel();
        return true;
    }

    /** Hand-held ignition for campfires */
    public static void tryCampfireHandIgniter(Level level, BlockPos pos, BlockState state, Player player,
                                       InteractionHand hand,
                                       CallbackInfoReturnable<InteractionResult> cir) {
        // Items that are neither configured igniters nor carry Fire Aspect leave the callback
        // untouched.
        ItemStack handStack = player.getItemInHand(hand);
        boolean isAllowedByConfig = ModConfiguration.isCampfireIgniter(handStack);
        boolean hasFireAspect = com.galvevo.lititup.util.FireAspectUtil.hasFireAspect(handStack, level);
        boolean handAllowed = isAllowedByConfig || hasFireAspect;
        if (!handAllowed) return;

        boolean isFlintAndSteel = handStack.is(Items.FLINT_AND_STEEL);
        boolean isSparklingFlint = handStack.is(ModItems.SPARKLING_FLINT.get());

        // Flint and steel and Sparkling Flint are left to their own methods.
        if (isFlintAndSteel || isSparklingFlint) return;

        // Reached only for items that no other campfire method claims.
        igniteCampfire(level, pos, state, player, handStack);
        // The reward runs before damage because damageOrConsumeHand may break the stack, and
        // awardFireAspect ignores an empty stack.
        postCampfireIgnite(level, pos, player, handStack, true);
        damageOrConsumeHand(player, hand, handStack, level);

        cir.setReturnValue(InteractionResult.sidedSuccess(level.isClientSide()));
        cir.cancel();
        return;
    }

    /* ---------- Shared ignition helpers (campfires) ---------- */

    public static void igniteCampfire(Level level, BlockPos pos, BlockState state, Player player, ItemStack sourceStack) {
        // setValue on LIT assumes the state has that property; BlockState.setValue throws when it
        // is missing. State changes, the game event and the criterion trigger happen only on the
        // server.
        if (!level.isClientSide) {
            level.setBlock(pos, state.setValue(BlockStateProperties.LIT, true), Block.UPDATE_ALL_IMMEDIATE);
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.PLACED_BLOCK.trigger(serverPlayer, pos, sourceStack);
            }
        }
        // Called on both sides with the player as source: the server sends the sound to others,
        // and the striker hears it locally. The pitch varies from 0.8 up to 1.2.
        level.playSound(player, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
        player.awardStat(Stats.INTERACT_WITH_CAMPFIRE);
    }

    /**
     * Server-only rewards for campfires. Unlike the furnace paths it never checks the rain
     * advancement, and Fire Aspect only when asked.
     */
    private static void postCampfireIgnite(Level level, BlockPos pos, Player player, ItemStack used, boolean checkFireAspect) {
        if (level instanceof ServerLevel serverLevel) {
            executeParticles(serverLevel, pos);
            awardLightFurnace(level, pos, player);
            if (checkFireAspect) {
                awardFireAspect(level, pos, player, used);
            }
        }
    }

    /* ---------- Inventory / durability helpers (supports Curios) ---------- */

    private static int findFirstInventorySlot(Player player, ResourceLocation itemId) {
        // Scans every slot of the player's inventory in index order, comparing registry ids, and
        // returns the first match or -1 when nothing matches or the id is null.
        if (itemId == null) return -1;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty()) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(s.getItem());
                if (id != null && id.equals(itemId)) return i;
            }
        }
        return -1;
    }

    private static void consumeFromSlot(Player player, int slot) {
        // The caller must pass a valid slot index. An emptied stack is replaced by ItemStack.EMPTY
        // in that slot.
        ItemStack stack = player.getInventory().getItem(slot);
        stack.shrink(1);
        if (stack.isEmpty()) {
            player.getInventory().setItem(slot, ItemStack.EMPTY);
        }
    }

    public static void damageOrConsumeHand(Player player, InteractionHand hand, ItemStack stack, Level level) {
        // Creative players and the client are never charged. A damageable item loses one
        // durability point, any other item loses one count.
        if (player.getAbilities().instabuild) return;
        if (level.isClientSide) return;
        if (stack.isDamageableItem()) {
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        } else {
            stack.shrink(1);
        }
    }

    public static void damageOrConsumeCurio(Player player, SlotResult res, Level level) {
        if (player.getAbilities().instabuild) return;
        if (level.isClientSide) return;

        // The ServerLevel cast below relies on the client check above having returned already.
        ItemStack curioStack = res.stack();
        if (curioStack.isDamageableItem()) {
            // Use vanilla break handling to respect Unbreaking/damage
            curioStack.hurtAndBreak(1, (ServerLevel) level, player, item -> CuriosApi.broadcastCurioBreakEvent(res.slotContext()));
        } else {
            // Shrink directly in the Curios stacks handler
            CuriosApi.getCuriosInventory(player)
                    .ifPresent(handler -> handler.getStacksHandler(res.slotContext().identifier())
                            .ifPresent(stacksHandler -> {
                                // The stack is shrunk and written back into the same slot so the
                                // handler registers the change. An empty slot is left as it is.
                                int slot = res.slotContext().index();
                                IDynamicStackHandler stacks = stacksHandler.getStacks();
                                ItemStack inSlot = stacks.getStackInSlot(slot);
                                if (!inSlot.isEmpty()) {
                                    inSlot.shrink(1);
                                    stacks.setStackInSlot(slot, inSlot);
                                }
                            }));
        }
    }

    /* ---------- Advancements ---------- */

    public static void awardLightFurnace(Level level, BlockPos pos, Player player) {
        // Runs only server-side with a server player. It reads the state now at pos, so a block
        // that did not light earns nothing.
        if (level instanceof ServerLevel && player instanceof ServerPlayer sp) {
            BlockState after = level.getBlockState(pos);
            if (isIgnited(after)) {
                AdvancementHooks.awardAdvancement(sp, "light_furnace", "ignited");
            }
        }
    }

    public static void awardFireAspect(Level level, BlockPos pos, Player player, ItemStack used) {
        if (level instanceof ServerLevel && player instanceof ServerPlayer sp) {
            // Needs a non-empty stack with Fire Aspect as well as a lit block.
            if (!used.isEmpty() && com.galvevo.lititup.util.FireAspectUtil.hasFireAspect(used, level)) {
                BlockState after = level.getBlockState(pos);
                if (isIgnited(after)) {
                    AdvancementHooks.awardAdvancement(sp, "fire_aspect_ignition", "ignited");
                }
            }
        }
    }

    // Award when a player lights an appliance while:
    // - the block is ignited, AND
    // - precipitation is above, AND
    // - a heat source is below.
    public static void awardRainIgnite(Level level, BlockPos pos, Player player) {
        if (level instanceof ServerLevel && player instanceof ServerPlayer sp) {
            // Each condition returns early, so the advancement needs a lit block, precipitation
            // above and a heat source below, as EnvironmentCheck judges them.
            BlockState after = level.getBlockState(pos);
            if (!isIgnited(after)) {
                return;
            }
            // Precipitation above, heat source below
            if (!EnvironmentCheck.isPrecipitationAbove(level, pos)) {
                return;
            }
            if (!EnvironmentCheck.isHeatSourceBelow(level, pos)) {
                return;
            }
            AdvancementHooks.awardAdvancement(sp, "under_the_rain", "ignited");
        }
    }

    /** Finds an "ignition/activation" boolean property on a block state: prefers LIT, then otherwise
     *  looks for purifying/active/lit/filtering. If none, returns null. */
    @Nullable
    public static BooleanProperty findIgnitionProperty(@NotNull BlockState state) {
        // The loop follows getProperties order, so if a state has several matching names the first
        // one found wins. Example: a block with only "active" gets that property.
        if (state.hasProperty(BlockStateProperties.LIT)) return BlockStateProperties.LIT;

        for (Property<?> property : state.getProperties()) {
            if (property instanceof BooleanProperty booleanProperty) {
                String name = property.getName();
                if ("purifying".equals(name) || "active".equals(name) || "lit".equals(name) || "filtering".equals(name)) {
                    return booleanProperty;
                }
            }
        }
        return null;
    }

    /** Returns the same state with the discovered ignition property set to `value`. */
    public static BlockState withIgnition(BlockState state, boolean value) {
        // A state without an ignition property is returned unchanged.
        BooleanProperty prop = findIgnitionProperty(state);
        return prop != null ? state.setValue(prop, value) : state;
    }

    /** Checks whether the ignition property is enabled. False if property not present. */
    public static boolean isIgnited(BlockState state) {
        // False when the block has no ignition property, so such blocks never count as lit for the
        // awards.
        BooleanProperty prop = findIgnitionProperty(state);
        return prop != null && state.getValue(prop);
    }

    /** Sets ignition state directly. */
    public static void setIgnition(Level level, BlockPos pos, BlockState state, boolean value) {
        // Uses UPDATE_ALL, whereas campfires are set with UPDATE_ALL_IMMEDIATE.
        level.setBlock(pos, withIgnition(state, value), Block.UPDATE_ALL);
    }

    /** Light / Extinguish helpers */
    public static void light(Level level, BlockPos pos, BlockState state) { setIgnition(level, pos, state, true); }
    /**
     * Sets the same property to false through setIgnition.
     */
    public static void extinguish(Level level, BlockPos pos, BlockState state) { setIgnition(level, pos, state, false); }

    /* ---------- Sparkling Flint ---------- */

    public static boolean isSparklingFlint(ItemStack stack) {
        return stack.is(ModItems.SPARKLING_FLINT.get());
    }

    public static boolean isSparklingFlintOnCooldown(Player player) {
        return player.getCooldowns().isOnCooldown(ModItems.SPARKLING_FLINT.get());
    }

    public static boolean rollSparklingFlintSuccess(Level level) {
        // The configured chance is clamped to [0, 1]. With 0.3, a draw of 0.29 succeeds and 0.31
        // fails.
        float chance = net.minecraft.util.Mth.clamp(ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get().floatValue(), 0f, 1f);
        return level.getRandom().nextFloat() < chance;
    }

    public static void consumeSparklingFlint(Level level, Player player, InteractionHand hand, ItemStack stack) {
        // Server only: charges the hand item and then applies the shrink-item effect.
        if (level.isClientSide) return;

        damageOrConsumeHand(player, hand, stack, level);
        com.galvevo.lititup.util.ShrinkItemDefinition.shrinkItem(player);
    }

    public static void failSparklingFlint(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack) {
        if (level.isClientSide) return;

        level.playSound(null, pos, SoundEvents.SCAFFOLDING_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
        // The failure message is shown in the action bar, as the overlay flag is true.
        player.displayClientMessage(Component.translatable("message.lititup.failed_ignition"), true);

        // The cooldown length in ticks comes from config, and the item is still charged after it.
        player.getCooldowns().addCooldown(ModItems.SPARKLING_FLINT.get(), ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());

        consumeSparklingFlint(level, player, hand, stack);
    }

    /**
     * Spawns 16 flame particles, four around each bottom corner of the block.
     */
    public static void executeParticles(ServerLevel serverLevel, BlockPos pos) {
        RandomSource rand = serverLevel.getRandom();
        // Example: for pos (10, 64, -3), the corners are (10,64,-3), (11,64,-3), (10,64,-2) and
        // (11,64,-2).
        double[][] lowerCornerPositions = {
                {pos.getX(), pos.getY(), pos.getZ()},
                {pos.getX() + 1, pos.getY(), pos.getZ()},
                {pos.getX(), pos.getY(), pos.getZ() + 1},
                {pos.getX() + 1, pos.getY(), pos.getZ() + 1}
        };

        for (double[] base : lowerCornerPositions) {
            for (int j = 0; j < 4; j++) {
                // Each particle is moved up to 0.1 either way horizontally and up to 0.5 upward
                // from its corner.
                double x = base[0] + (rand.nextDouble() - 0.5) * 0.2;
                double y = base[1] + rand.nextDouble() * 0.5;
                double z = base[2] + (rand.nextDouble() - 0.5) * 0.2;

                // Each particle picks one of four flame variants at random.
                SimpleParticleType particle = switch (rand.nextInt(4)) {
                    case 0 -> ModParticles.SIGN_FLAME_V1.get();
                    case 1 -> ModParticles.SIGN_FLAME_V2.get();
                    case 2 -> ModParticles.SIGN_FLAME_V3.get();
                    default -> ModParticles.SIGN_FLAME_V4.get();
                };

                // One particle per call, with small offsets and a speed of 0.02, sent to nearby
                // clients.
                serverLevel.sendParticles(
                        particle,
                        x, y, z,
                        1, 0, 0.02, 0, 0.02
                );
            }
        }
    }
}
