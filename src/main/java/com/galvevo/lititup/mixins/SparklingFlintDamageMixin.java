/*
 * Runs at the start of ItemStack.hurt and flags the player to consume one replacement item when a
 * sparkling flint stack is damaged. It never cancels, so the flint still takes its damage.
 * SparklingFlintUsage.onPlayerTick later removes the item and clears the flag.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.util.ItemReplacementUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class SparklingFlintDamageMixin {

    @Inject(at = @At("HEAD"), method = "hurt", cancellable = true)
    private void onAttemptDamageItem(int amount, RandomSource rand, ServerPlayer damager, CallbackInfoReturnable<Boolean> cir) {

        ItemStack itemStack = (ItemStack) (Object) this;

        // Damage with no ServerPlayer attached sets no flag.
        if (damager == null) {
            return;
        }

        if (itemStack.m_41720_() == ItemRegister.SPARKLING_FLINT.get()) {
            ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
            if (configuredItemStack == ItemStack.f_41583_) return;

            boolean hasConfiguredItem = configuredItemStack != null &&
                    damager.m_150109_().m_36063_(configuredItemStack);

            // The flag is only set if the item is present at this moment, so nothing is consumed
            // when it is missing.
            if (hasConfiguredItem) {
                damager.getPersistentData().m_128379_("shouldConsumeSwitchgrass", true);
            }
        }
    }
}
