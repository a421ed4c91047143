/*
 * Resolves the item named in the SWITCHGRASS_FIBER_REPLACEMENT setting, checks whether a player
 * holds it, and takes one away. getShrinkItem is the shared lookup, and every other method treats
 * its empty stack as "no item configured". hasShrinkItem returns true when the item is missing, so
 * callers read true as a reason to stop.
 */
package com.galvevo.lititup.util;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShrinkItemDefinition {
    public static ItemStack getShrinkItem() {
        String itemName = ModConfiguration.SWITCHGRASS_FIBER_REPLACEMENT.get();
        if (itemName.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // A malformed name makes ResourceLocation.parse throw instead of returning an empty stack.
        Item configuredItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemName));
        if (configuredItem == null) {
            return ItemStack.EMPTY;
        }

        return new ItemStack(configuredItem);
    }

    public static Component getMissingMessage() {
        ItemStack stackToShrink = getShrinkItem();
        if (!stackToShrink.isEmpty()) {
            // The square brackets that getDisplayName puts around the name are stripped before it
            // fills the message.
            return Component.translatable("message.lititup.missing.shrink.item", stackToShrink.getDisplayName().getString().replaceAll("\\[|\\]", ""));
        }
        return Component.translatable("message.lititup.missing.shrink.unknown");
    }

    public static boolean hasShrinkItem(Player player) {
        ItemStack switchgrassStack = getShrinkItem();
        // With no item configured nothing is required, so the item is reported as not missing.
        if (switchgrassStack.isEmpty()) {
            return false;
        }

        boolean hasSwitchgrass = player.getInventory().contains(switchgrassStack)
                || player.getOffhandItem().getItem() == switchgrassStack.getItem();

        // The hint is shown only on the client side.
        if (!hasSwitchgrass && player.level().isClientSide) {
            player.displayClientMessage(getMissingMessage(), true);
        }

        return !hasSwitchgrass;
    }

    public static void shrinkItem(Player player) {
        // Creative players never lose the item.
        if (player.isCreative()) return;

        ItemStack switchgrassStack = getShrinkItem();
        if (switchgrassStack.isEmpty()) return;

        // Main inventory slots are searched in order and only the first match loses one; the
        // offhand is used only when none matched.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() == switchgrassStack.getItem() && stack.getCount() > 0) {
                stack.shrink(1);
                return;
            }
        }

        ItemStack offhandStack = player.getOffhandItem();
        if (offhandStack.getItem() == switchgrassStack.getItem() && offhandStack.getCount() > 0) {
            offhandStack.shrink(1);
        }
    }
}
