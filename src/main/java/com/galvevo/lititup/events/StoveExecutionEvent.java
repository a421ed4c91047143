/*
 * Sets a boolean state property to true on a Candlelight or Farmer's Delight stove when a player
 * right-clicks it with an item listed in the config. The Forge right-click handler returns early
 * unless the block is one of those stoves and the property is still false. It then checks the
 * config list and a per-item check on the player before setting the property, playing a sound,
 * spending the item and optionally spawning server-side particles. The mod's sparkling flint takes
 * its own path, which consults ShrinkItemDefinition before lighting and calls shrinkItem
 * afterwards.
 */
package com.galvevo.lititup.events;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.ShrinkItemDefinition;
import com.galvevo.lititup.util.SmelterUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class StoveExecutionEvent {

    private static final String CANDLELIGHT_MOD_ID = "candlelight";
    private static final String FARMERSDELIGHT_MOD_ID = "farmersdelight";
    private static final String CANDLELIGHT_STOVE_CLASS = "satisfyu.candlelight.block.StoveBlock";
    private static final String FARMERSDELIGHT_STOVE_CLASS = "vectorwing.farmersdelight.common.block.StoveBlock";

    private static boolean isCandlelightLoaded() {
        return ModList.get().isLoaded(CANDLELIGHT_MOD_ID);
    }

    private static boolean isFarmersDelightLoaded() {
        return ModList.get().isLoaded(FARMERSDELIGHT_MOD_ID);
    }

    /**
     * Compares the exact runtime class name, so the other mod is never referenced at compile time;
     * a subclass of that stove has a different name and does not match.
     */
    private static boolean isCandlelightStove(Block block) {
        return isCandlelightLoaded() && block.getClass().getName().equals(CANDLELIGHT_STOVE_CLASS);
    }

    private static boolean isFarmersDelightStove(Block block) {
        return isFarmersDelightLoaded() && block.getClass().getName().equals(FARMERSDELIGHT_STOVE_CLASS);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {

        Player player = event.getEntity();
        Level level = player.m_9236_();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        ItemStack itemStack = event.getItemStack();
        InteractionHand hand = event.getHand();
        Item item = itemStack.m_41720_();

        Block block = state.m_60734_();

        boolean isCandlelightStove = isCandlelightStove(block);
        boolean isFarmersDelightStove = isFarmersDelightStove(block);

        if (!isCandlelightStove && !isFarmersDelightStove) {
            return;
        }

        // If the property is already true, the handler returns without cancelling, so normal
        // handling of the click goes ahead.
        if (state.m_61143_(BlockStateProperties.f_61443_)) {
            return;
        }

        // For Farmer's Delight stoves, this one item only spawns particles on the server, whatever
        // the particle setting. The event is not cancelled and the block is not changed.
        if (isFarmersDelightStove && item == Items.f_42409_) {
            if (level instanceof ServerLevel serverLevel) {
                SmelterUtil.executeParticles(serverLevel, pos);
            }
            return;
        }

        // The key is a string such as "namespace:path" and must match an entry of the config list
        // exactly. An item with no key is never treated as an igniter.
        ResourceLocation itemRegistryName = ForgeRegistries.ITEMS.getKey(item);

        boolean isIgnitionItem = false;

        if (itemRegistryName != null) {
            String itemId = itemRegistryName.toString();
            isIgnitionItem = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(itemId);
        }

        if (!isIgnitionItem) {
            return;
        }
        // When this per-item check on the player is true, the click is cancelled with PASS, so the
        // stove is neither lit nor used in any other way.
        if (player.m_36335_().m_41519_(item)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
            return;
        }

        boolean isSparklingFlint = (item == ModItems.SPARKLING_FLINT.get());

        if (isSparklingFlint) {
            handleSparklingFlint(event, level, pos, state, player, itemStack, hand);

        } else {
            // Unlike the sparkling flint path, this branch spends the item only when the player
            // ability flag below is false.
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 3);

            level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
            if (!player.m_150110_().f_35937_) {
                // If the stack passes this check, it loses one point of durability, and the
                // callback reports breakage for the hand used. Otherwise the count is reduced by
                // one.
                if (itemStack.m_41763_()) {
                    itemStack.m_41622_(1, player, p -> p.m_21190_(hand));
                } else {
                    itemStack.m_41774_(1);
                }
            }
            if (level instanceof ServerLevel serverLevel) {
                if (ModConfiguration.PARTICLES.get()) {
                    SmelterUtil.executeParticles(serverLevel, pos);
                }
            }

            event.setCanceled(true);
            // The result is derived from the level's client-side flag, so both sides report the
            // interaction as handled.
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
        }
    }

    private static void handleSparklingFlint(PlayerInteractEvent.RightClickBlock event, Level level, BlockPos pos, BlockState state, Player player, ItemStack itemStack, InteractionHand hand) {
        // If the player lacks the item that would be shrunk (hasShrinkItem is true then), nothing
        // is lit and the click is cancelled with PASS.
        if (ShrinkItemDefinition.hasShrinkItem(player)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
            return;
        }

        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 3);
        level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);

        if (level instanceof ServerLevel serverLevel) {
            if (ModConfiguration.PARTICLES.get()) {
                SmelterUtil.executeParticles(serverLevel, pos);
            }
        }

        // Durability is spent here regardless of the player ability flag that the other branch
        // checks.
        itemStack.m_41622_(1, player, p -> p.m_21190_(hand));

        ShrinkItemDefinition.shrinkItem(player);

        event.setCanceled(true);
        // The result is SUCCESS on both sides, instead of the side-dependent result used by the
        // other branch.
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
