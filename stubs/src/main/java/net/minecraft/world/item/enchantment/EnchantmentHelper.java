package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's enchantment helpers. */
public final class EnchantmentHelper {
    private EnchantmentHelper() { }

    /** NeoForge: the level stored on the stack itself. */
    public static int getTagEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getTagEnchantments().getLevel(enchantment);
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }
}
