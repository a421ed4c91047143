/*
 * Adds a persisted "ignited by player" flag to every furnace block entity and uses it to gate
 * cooking. SmelterExecutorMixin sets the flag, and it is saved and loaded under the
 * IgnitedByPlayer key. While FLINT_AND_STEEL_FURNACE_EXECUTOR is enabled, canBurn returns false
 * unless the flag is set. At the end of each server tick the flag is cleared once litTime reaches
 * zero, so each load of fuel needs a fresh ignition.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.IIgnitable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class SmelterManagerMixin implements IIgnitable {
    @Unique
    private boolean ignitedByPlayer = false;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        this.ignitedByPlayer = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return this.ignitedByPlayer;
    }

    @Inject(method = "saveAdditional", at = @At("RETURN"))
    private void onSaveToNBT(CompoundTag compound, CallbackInfo ci) {
        compound.m_128379_("IgnitedByPlayer", this.ignitedByPlayer);
    }

    @Inject(method = "load", at = @At("HEAD"))
    private void onLoadFromNBT(CompoundTag compound, CallbackInfo ci) {
        this.ignitedByPlayer = compound.m_128471_("IgnitedByPlayer");
    }

    @Inject(method = "canBurn", at = @At("HEAD"), cancellable = true)
    private void checkIfCookingAllowed(CallbackInfoReturnable<Boolean> cir) {
        // With the config disabled the flag is ignored and the original canBurn decides.
        if (!this.isIgnitedByPlayer() && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void onFuelBurnedOut(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity blockEntity, CallbackInfo ci) {
        // Clears the flag once litTime is zero or below at the end of a tick; with the config
        // disabled the flag is never cleared here.
        if (((IBurnTimeFurnaceAccessor) blockEntity).getBurnDuration() <= 0 && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get()) {
            ((IIgnitable) blockEntity).setIgnitedByPlayer(false);
        }
    }
}
