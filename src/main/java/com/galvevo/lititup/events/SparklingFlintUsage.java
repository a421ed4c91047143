/*
 * Makes the sparkling flint require the configured replacement item in the player's inventory, and
 * removes one of that item after the flint is damaged. The placement and right-click handlers
 * cancel the event when the item is missing, and the click handler also shows a "Missing" message.
 * Both handlers skip all checks when the config name is empty. SparklingFlintDamageMixin sets the
 * persistent shouldConsumeSwitchgrass flag, and onPlayerTick then removes one item and clears that
 * flag.
 */
package com.galvevo.lititup.events;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.util.ItemReplacementUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SparklingFlintUsage {

    @SubscribeEvent
    public static void onSparklingFlintEntityPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player player) {
            ItemStack itemStack = player.m_21205_();
            if (itemStack.m_41720_() == ItemRegister.SPARKLING_FLINT.get()) {
                ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
                // f_41583_ is what ItemReplacementUtil returns for an empty config name, so the
                // flint stays unrestricted and the event is left alone.
                if (configuredItemStack == ItemStack.f_41583_) return;

                // A null stack means the config name did not resolve, so lacksConfiguredItem stays
                // false and the placement goes ahead.
                boolean lacksConfiguredItem = configuredItemStack != null &&
                        !player.m_150109_().m_36063_(configuredItemStack);

                if (lacksConfiguredItem) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onSparklingFlintClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack itemStack = event.getItemStack();
        if (itemStack.m_41720_() == ItemRegister.SPARKLING_FLINT.get()) {
            // When m_41519_ on m_36335_ holds for the flint item, the handler returns without
            // cancelling or messaging.
            if (player.m_36335_().m_41519_(itemStack.m_41720_())) {
                return;
            }

            ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
            if (configuredItemStack == ItemStack.f_41583_) return;

            boolean lacksConfiguredItem = configuredItemStack != null &&
                    !player.m_150109_().m_36063_(configuredItemStack);

            if (lacksConfiguredItem) {
                event.setCanceled(true);

                // The event is cancelled on both sides, but the message is only built when
                // m_9236_().f_46443_ is true.
                if (player.m_9236_().f_46443_) {
                    // With USE_PERSONALIZED_MESSAGE false, the generated "Missing: <item>" text is
                    // used; otherwise the configured text is shown verbatim.
                    String message = !ModConfiguration.USE_PERSONALIZED_MESSAGE.get()
                            ? getCustomMessage()
                            : ModConfiguration.PERSONALIZED_MESSAGE.get();
                    player.m_5661_(Component.m_130674_(message), true);
                }
            }
        }
    }

    public static String getCustomMessage() {
        ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
        if (configuredItemStack != null && configuredItemStack != ItemStack.f_41583_) {
            String itemName = configuredItemStack.m_41611_().getString();
            // Strips square brackets from the name, so "[Switchgrass Fiber]" becomes "Switchgrass
            // Fiber".
            itemName = itemName.replaceAll("\\[", "").replaceAll("\\]", "");
            return "Missing: " + itemName;
        }
        return "Missing: Unknown Item";
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick processes the flag once rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        if (player.getPersistentData().m_128471_("shouldConsumeSwitchgrass")) {
            ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
            if (configuredItemStack == ItemStack.f_41583_) {
                // No item to consume
                player.getPersistentData().m_128473_("shouldConsumeSwitchgrass");
                return;
            }

            // -1 stands for "no slot" when the name did not resolve, and any negative m_36043_
            // result is treated the same way.
            int slot = configuredItemStack != null ?
                    player.m_150109_().m_36043_(configuredItemStack) : -1;

            // When m_7500_ is true, nothing is removed, but the flag below is still cleared.
            if (slot >= 0 && !player.m_7500_()) {
                player.m_150109_().m_7407_(slot, 1);
            }
            // The flag is cleared in every branch, so one flag setting removes at most one item.
            player.getPersistentData().m_128473_("shouldConsumeSwitchgrass");
        }
    }
}
