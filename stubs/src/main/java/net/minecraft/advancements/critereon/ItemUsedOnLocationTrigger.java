package net.minecraft.advancements.critereon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the "placed block" trigger. Only vanilla's own advancements listen to it, and the
 * host loads none of those, so a trigger matches nothing.
 */
public class ItemUsedOnLocationTrigger {
    public void trigger(ServerPlayer player, BlockPos pos, ItemStack stack) { }
}
