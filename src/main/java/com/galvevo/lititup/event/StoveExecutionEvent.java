/*
 * Lights unlit stove blocks from two optional mods when a player right-clicks them with a suitable
 * source. Stoves are recognised by their exact class name together with a check that the owning
 * mod is loaded. onRightClickBlock stops early for any block that is not such a stove, or that is
 * already lit. It then tries three sources in order: a golden lighter worn in a curio slot, one
 * vanilla item that only works on Farmers Delight stoves, and any configured ignition item or Fire
 * Aspect tool, with sparkling flint passed to handleSparklingFlint. Every path that lights the
 * stove calls ignite and then cancels the event.
 */
package com.galvevo.lititup.event;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.ShrinkItemDefinition;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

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
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 监听右键事件，当尚未点燃的 Candlelight/FarmersDelight 炉灶被特定物品点击时直接点燃。
 * 可通过配置条件直接允许使用点燃的物品。
 */
@Mod.EventBusSubscriber
public class StoveExecutionEvent {
    /**
     * A stove class is only matched while its mod ID is reported loaded, so the class-name
     * comparison never runs for an absent mod.
     */
    private static final String CANDLELIGHT_MOD_ID = "candlelight";
    private static final String FARMERSDELIGHT_MOD_ID = "farmersdelight";
    /**
     * The comparison is against getClass().getName(), so a subclass of either stove block with a
     * different name will not match.
     */
    private static final String CANDLELIGHT_STOVE_CLASS = "satisfyu.candlelight.block.StoveBlock";

    private static final String FARMERSDELIGHT_STOVE_CLASS = "vectorwing.farmersdelight.common.block.StoveBlock";

    private static boolean isCandlelightLoaded() {
        return ModList.get().isLoaded(CANDLELIGHT_MOD_ID);
    }

    private static boolean isFarmersDelightLoaded() {
        return ModList.get().isLoaded(FARMERSDELIGHT_MOD_ID);
    }

    private static boolean isCandlelightStove(Block block) {
        return isCandlelightLoaded() && block.getClass().getName().equals(CANDLELIGHT_STOVE_CLASS);
    }

    private static boolean isFarmersDelightStove(Block block) {
        return isFarmersDelightLoaded() && block.getClass().getName().equals(FARMERSDELIGHT_STOVE_CLASS);
    }

    @SuppressWarnings("deprecation")
    private static boolean isIgnitionItem(Item item) {
        // An item with no registry key is never an ignition item; otherwise its id.toString() form
        // must appear exactly in the configured string list.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    /**
     * Lighting and the sound call run on both logical sides, while particles and advancement
     * awards run only when the level is a ServerLevel. The checkFireAspect flag is true only on
     * the general ignition path.
     */
    private static void ignite(Level level, BlockPos pos, BlockState state,
                                Player player, ItemStack used, boolean checkFireAspect) {
        SmelterUtil.light(level, pos, state);
        level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (level instanceof ServerLevel srv) {
            SmelterUtil.executeParticles(srv, pos);
            SmelterUtil.awardLightFurnace(level, pos, player);
            if (checkFireAspect) {
                SmelterUtil.awardFireAspect(level, pos, player, used);
            }
            SmelterUtil.awardRainIgnite(level, pos, player);
        }
    }

    /**
     * Only the first golden lighter found in "lighter" curio slots is charged. A damageable stack
     * takes 1 damage, with a callback that reports the broken curio for its slot context. Any
     * other stack shrinks by one unless the player's ability flag is set.
     */
    private static void damageCurioLighter(Player player) {
        if (!CurioUtil.isCuriosLoaded()) return;
        CuriosApi.getCuriosHelper().findCurios(player, "lighter").stream()
                .filter(slotResult -> slotResult.stack().m_150930_(ModItems.GOLDEN_LIGHTER.get()))
                .findFirst()
                .ifPresent(slotResult -> {
                    ItemStack st = slotResult.stack();
                    if (st.m_41763_()) {
                        st.m_41622_(1, player,
                                u -> CuriosApi.getCuriosHelper().onBrokenCurio(slotResult.slotContext()));
                    } else if (!player.m_150110_().f_35937_) {
                        st.m_41774_(1);
                    }
                });
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        InteractionHand hand = event.getHand();
        ItemStack itemStack = event.getItemStack();
        Item item = itemStack.m_41720_();
        Block block = state.m_60734_();

        boolean isCandlelight = isCandlelightStove(block);
        boolean isFarmersDelight = isFarmersDelightStove(block);
        // && binds tighter than ||, so this returns when the block is neither stove, or when the
        // stove is already lit.
        if (!isCandlelight && !isFarmersDelight || SmelterUtil.isIgnited(state)) return;

        // A worn lighter takes priority over the held item. ignite receives a constant stack with
        // the Fire Aspect check off, so the held stack is never used or damaged here.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            damageCurioLighter(player);
            ignite(level, pos, state, player, ItemStack.f_41583_, false);
            event.setCanceled(true);
            // The result comes from the level's boolean side flag, the same form used on every
            // other lighting path except sparkling flint.
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            return;
        }

        // This item only lights Farmers Delight stoves. On a Candlelight stove it falls through to
        // the config and Fire Aspect check below.
        if (isFarmersDelight && item == Items.f_42409_) {
            ignite(level, pos, state, player, itemStack, false);
            if (!player.m_150110_().f_35937_) itemStack.m_41622_(1, player, u -> u.m_21190_(hand));
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            return;
        }

        // Any stack with Fire Aspect can light the stove even when its item is not in the
        // configured list.
        boolean hasFA = FireAspectUtil.hasFireAspect(itemStack);

        if (isIgnitionItem(item) || hasFA) {
            // Check item cooldown
            if (player.m_36335_().m_41519_(item)) {
                // An item on cooldown does not light the stove, yet the event is still cancelled,
                // so the block's own interaction is blocked as well.
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.PASS);
                return;
            }

            // Check sparkling flint conditions
            if (item == ModItems.SPARKLING_FLINT.get()) {
                handleSparklingFlint(event, level, pos, state, player, itemStack, hand);
                return;
            }

            // General handling for other ignition items
            ignite(level, pos, state, player, itemStack, true);
            // When the ability flag is unset, a damageable item loses 1 durability and any other
            // item shrinks by one.
            if (!player.m_150110_().f_35937_) {
                if (itemStack.m_41763_()) {
                    itemStack.m_41622_(1, player, u -> u.m_21190_(hand));
                } else {
                    itemStack.m_41774_(1);
                }
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
        }
    }

    /**
     * If the player has a shrink item, the click is cancelled with PASS and nothing is lit.
     * Otherwise the flint takes 1 damage with no ability-flag check, shrinkItem runs, and the
     * result is always SUCCESS.
     */
    private static void handleSparklingFlint(PlayerInteractEvent.RightClickBlock event, Level level, BlockPos pos, BlockState state, Player player, ItemStack itemStack, InteractionHand hand) {
        boolean hasShrink = ShrinkItemDefinition.hasShrinkItem(player);

        if (hasShrink) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        } else {
            ignite(level, pos, state, player, itemStack, false);
            itemStack.m_41622_(1, player, u -> u.m_21190_(hand));
            ShrinkItemDefinition.shrinkItem(player);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }
}
