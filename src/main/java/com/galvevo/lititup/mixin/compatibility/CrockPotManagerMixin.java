package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.sihenzhang.crockpot.block.entity.CrockPotBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With CROCK_POT on, a cold crock pot only takes new fuel when ignited by a player or heated from
 * below with no precipitation above.
 */
@Mixin(CrockPotBlockEntity.class)
public abstract class CrockPotManagerMixin implements IIgnited {

    @Unique
    private boolean ignited = false;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        this.ignited = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return ignited;
    }

    @Inject(at = @At("TAIL"), method = "loadAdditional")
    public void onLoad(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        ignited = tag.getBoolean("Ignited");
    }

    @Inject(at = @At("TAIL"), method = "saveAdditional")
    public void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", ignited);
    }

    /**
     * A burning pot keeps going; an idle one skips its tick unless ignited or heated from below.
     */
    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private static void onServerTick(Level level, BlockPos pos, BlockState state, CrockPotBlockEntity pot, CallbackInfo ci) {
        if (!ModConfiguration.CROCK_POT.get() || pot.isBurning() || ((IIgnited) pot).isIgnitedByPlayer())
            return;
        boolean hasHeatBelow = EnvironmentCheck.isHeatSourceBelow(level, pos);
        if (!hasHeatBelow || EnvironmentCheck.isPrecipitationAbove(level, pos) || !ModConfiguration.HOT_BLOCK_IGNITION.get())
            ci.cancel();
    }

    /**
     * Once the pot has burnt out, the player ignition is dropped and a new one is needed.
     */
    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void onServerTickEnd(Level level, BlockPos pos, BlockState state, CrockPotBlockEntity pot, CallbackInfo ci) {
        if (ModConfiguration.CROCK_POT.get() && !pot.isBurning())
            ((IIgnited) pot).setIgnitedByPlayer(false);
    }
}
