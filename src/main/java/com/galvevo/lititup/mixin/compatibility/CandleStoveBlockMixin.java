/*
 * Forces the stove block to be placed unlit while the candlelight option is on, by rewriting the
 * state that placement returns. With the option off, the state is handed back unchanged.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.satisfy.farm_and_charm.core.block.StoveBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StoveBlock.class)
public class CandleStoveBlockMixin {

    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void injectGetStateForPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        BlockState state = cir.getReturnValue();
        // A null state means placement was refused, so it is left as is instead of calling
        // setValue on it.
        if (state == null) {
            return;
        }

        // This relies on the stove state defining the standard LIT property, since setValue throws
        // for absent properties.
        if (ModConfiguration.CANDLELIGHT.get()) {
            state = state.setValue(BlockStateProperties.LIT, false);
        }

        cir.setReturnValue(state);
    }
}
