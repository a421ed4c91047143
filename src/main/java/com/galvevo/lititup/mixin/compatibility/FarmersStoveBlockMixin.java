/*
 * Sets the lit value of newly placed stoves from the FARMERS_DELIGHT option: unlit when it is on,
 * lit when it is off. The rewritten state replaces the placement result.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.block.StoveBlock;

@Mixin(StoveBlock.class)
public abstract class FarmersStoveBlockMixin {

    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void injectGetStateForPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        BlockState state = cir.getReturnValue();
        if (ModConfiguration.FARMERS_DELIGHT.get()) {
            state = state.setValue(BlockStateProperties.LIT, false);
        } else {
            // With the option off, the stove is still forced lit rather than left at the value
            // placement chose.
            state = state.setValue(BlockStateProperties.LIT, true);
        }

        cir.setReturnValue(state);
    }
}
