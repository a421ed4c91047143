package net.minecraft.world.item.enchantment;

/** Stand-in for an enchantment, a data-driven registry entry. */
public record Enchantment(int maxLevel) {
}
