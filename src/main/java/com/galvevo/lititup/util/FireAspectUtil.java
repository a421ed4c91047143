/*
 * Reports whether an item stack carries Fire Aspect. It always yields false when the FIRE_ASPECT
 * config flag is off or the stack is empty. One overload resolves the enchantment through the
 * level's registry; the other needs no level and scans the stack's own enchantments.
 */
package com.galvevo.lititup.util;

import com.galvevo.lititup.ModConfiguration;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public final class FireAspectUtil {
    private FireAspectUtil() { }

    public static boolean hasFireAspect(ItemStack stack, Level level) {
        if (!ModConfiguration.FIRE_ASPECT.get() || stack.isEmpty())
            return false;

        // If the registry holds no Fire Aspect entry, the Optional is empty and the result falls
        // back to false; lookupOrThrow itself throws if the enchantment registry is absent.
        Optional<Holder.Reference<Enchantment>> enchantment = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(Enchantments.FIRE_ASPECT);

        return enchantment.map(holder ->
                stack.getEnchantmentLevel(holder) > 0 ||
                EnchantmentHelper.getTagEnchantmentLevel(holder, stack) > 0
        ).orElse(false);
    }

    public static boolean hasFireAspect(ItemStack stack) {
        if (!ModConfiguration.FIRE_ASPECT.get() || stack.isEmpty())
            return false;

        // Without a level the holder cannot be looked up, so each enchantment on the stack is
        // matched by its key; a stack with no enchantments gives false.
        return stack.getEnchantments().keySet().stream().anyMatch(holder ->
            holder.is(Enchantments.FIRE_ASPECT) &&
                            (
                                    stack.getEnchantmentLevel(holder) > 0 ||
                                    EnchantmentHelper.getTagEnchantmentLevel(holder, stack) > 0
                            )
        );
    }
}
