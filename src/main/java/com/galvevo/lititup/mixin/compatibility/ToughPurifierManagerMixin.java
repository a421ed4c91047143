/*
 * Makes the Tough As Nails water purifier start filtering only when it is player-ignited or, with
 * HOT_BLOCK_IGNITION on, sits over a heat source with no precipitation above. The ignition flag
 * persists under "Ignited". Whenever a server tick ends with the block's PURIFYING property false,
 * the flag is cleared, so each run needs fresh ignition. The gate and the reset apply only while
 * TOUGH_PURIFIER is enabled.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toughasnails.block.WaterPurifierBlock;
import toughasnails.block.entity.WaterPurifierBlockEntity;

@Mixin(WaterPurifierBlockEntity.class)
public class ToughPurifierManagerMixin implements IIgnited {

    @Unique
    private boolean ignited = false;

    @Override
    public void setIgnitedByPlayer(boolean ignitedByPlayer) {
        this.ignited = ignitedByPlayer;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return this.ignited;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    public void onLoad(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        this.ignited = tag.getBoolean("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", this.ignited);
    }

    @Inject(method = "canFilter", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanFilter(@Nullable Recipe<?> recipe, CallbackInfoReturnable<Boolean> cir) {
        if (!ModConfiguration.TOUGH_PURIFIER.get())
            return;

        WaterPurifierBlockEntity self = (WaterPurifierBlockEntity) (Object) this;

        // Filtering that is already running is never stopped by this gate.
        if (self.isFiltering())
            return;

        Level level = self.getLevel();
        BlockPos pos = self.getBlockPos();

        // Both checks run even for an ignited purifier; they only decide the outcome when it is
        // not ignited.
        boolean hasLavaOrFireBelow = EnvironmentCheck.isHeatSourceBelow(level, pos);
        boolean isRainingAbove = EnvironmentCheck.isPrecipitationAbove(level, pos);

        // Blocks only when both routes fail: not player-ignited, and not a dry, hot-block start
        // with the option on.
        if (!isIgnitedByPlayer() && !(hasLavaOrFireBelow && !isRainingAbove && ModConfiguration.HOT_BLOCK_IGNITION.get())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "serverTick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos pos,
            BlockState state, WaterPurifierBlockEntity entity,
            CallbackInfo ci) {
        if (ModConfiguration.TOUGH_PURIFIER.get()
                && !state.getValue(WaterPurifierBlock.PURIFYING)) {
            ((IIgnited) entity).setIgnitedByPlayer(false);
        }
    }
}
