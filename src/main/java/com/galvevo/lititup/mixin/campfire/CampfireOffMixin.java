/*
 * Makes newly placed campfires start unlit while the campfire-placed-unlit option is on, by
 * rewriting the state that placement returns. Only LIT changes, and every other property of the
 * returned state is kept.
 */
package com.galvevo.lititup.mixin.campfire;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CampfireBlock.class)
public class CampfireOffMixin {

    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void injectGetStateForPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        if (!ModConfiguration.CAMPFIRE_PLACED_UNLIT.get()) {
            return;
        }

        BlockState original = cir.getReturnValue();
        // A null result means placement was refused, so it passes through untouched. A state that
        // is already unlit needs no change.
        if (original != null && original.getValue(CampfireBlock.LIT)) {
            cir.setReturnValue(original.setValue(CampfireBlock.LIT, false));
        }
    }

}
