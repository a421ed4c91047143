/*
 * Hooks the start of ItemStack.hurt: when a sparkling flint is damaged by a server player whose
 * inventory passes m_36063_ for a switchgrass fiber, it sets a flag in that player's persistent
 * data. It never cancels, so the damage itself goes ahead unchanged.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.items.ItemRegister;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class FlintAndSteelDamageMixin {
    // Flags the player so a switchgrass fiber gets consumed when a sparkling flint is used while one is carried
    @Inject(at=@At("HEAD"), method = "hurt", cancellable = true)
    private void onAttemptDamageItem(int amount, RandomSource rand, ServerPlayer damager, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class does not extend ItemStack at
        // compile time.
        ItemStack itemStack = (ItemStack)(Object)this;
        // Without a damaging player there is no persistent data to flag.
        if (damager == null) return;
        if (itemStack.m_41720_() == ItemRegister.SPARKLING_FLINT.get()) {
            // A fresh one-item stack serves only as the probe passed to m_36063_.
            boolean hasSwitchgrass = damager.m_150109_().m_36063_(new ItemStack(ItemRegister.SWITCHGRASS_FIBER.get()));
            if (hasSwitchgrass) {
                // Only ever sets the flag to true here.
                damager.getPersistentData().m_128379_("shouldConsumeSwitchgrass", true);
            }
        }
    }
}
