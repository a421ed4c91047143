/*
 * When the CAMPFIRE_PLACED_UNLIT setting is on, rewrites the state CampfireBlock computes for
 * placement so its f_51227_ property is false; otherwise the computed state passes through
 * untouched.
 */
package com.galvevo.lititup.mixin;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CampfireBlock.class)
public class CampfireOffMixin {

    /**
     * Runs after the original method has produced its result; cancellable must be true for
     * setReturnValue to be allowed.
     */
    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void injectGetStateForPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {

        boolean enabled = ModConfiguration.CAMPFIRE_PLACED_UNLIT.get();

        if (!enabled) {
            return;
        }

        BlockState original = cir.getReturnValue();
        // A null result means no state is placed, so there is nothing to change.
        if (original == null) {
            return;
        }

        if (original.m_61143_(CampfireBlock.f_51227_)) {

            BlockState modified = original.m_61124_(CampfireBlock.f_51227_, false);
            cir.setReturnValue(modified);
        }
    }
}
