/*
 * Makes the stove block entity burn only after a recorded ignition while the candlelight option is
 * on. A persisted ignition flag is set by successful ignite calls, and cleared by successful
 * extinguish calls or when burn time runs out. At the head of each tick, an unrecorded burn is
 * extinguished and the current burning state is captured. The redirect then gives fuel zero burn
 * time unless the stove was both ignited and already burning, so new fuel only extends an existing
 * flame. isCandleStoveBurning reports the result to the cookware hook above it.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.interfaces.ICandleStoveState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.block.StoveBlock;
import net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StoveBlockEntity.class, remap = false)
public abstract class CandleStoveManagerMixin implements ICandleStoveState {

    @Shadow(remap = false)
    protected int burnTime;

    @Shadow(remap = false)
    protected abstract int getTotalBurnTime(ItemStack fuel);

    /**
     * Saved under the LitItUpIgnited key. A stove saved without that key loads as not ignited and
     * has to be lit again.
     */
    @Unique
    private boolean ignitedByPlayer;

    /**
     * Captured at tick head, before the target's tick changes burn time, so the redirect knows
     * whether the flame was already going.
     */
    @Unique
    private boolean wasBurningAtTickStart;

    /**
     * The block check limits the rule to actual StoveBlock states. With any other block, or with
     * the option off, the stove behaves as unmodified.
     */
    @Unique
    private boolean requiresIgnition() {
        return ModConfiguration.CANDLELIGHT.get()
                && ((BlockEntity) (Object) this).getBlockState().getBlock() instanceof StoveBlock;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void loadIgnition(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        this.ignitedByPlayer = tag.getBoolean("LitItUpIgnited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void saveIgnition(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("LitItUpIgnited", this.ignitedByPlayer);
    }

    /**
     * Only a successful ignite, one that returns true, records ignition, and setChanged makes sure
     * the new flag gets saved.
     */
    @Inject(method = "ignite", at = @At("RETURN"))
    private void recordIgnition(CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) {
            this.ignitedByPlayer = true;
            ((BlockEntity) (Object) this).setChanged();
        }
    }

    @Inject(method = "extinguish", at = @At("RETURN"))
    private void clearIgnition(CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) {
            this.ignitedByPlayer = false;
            ((BlockEntity) (Object) this).setChanged();
        }
    }

    @Inject(method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/satisfy/farm_and_charm/core/block/entity/StoveBlockEntity;)V", at = @At("HEAD"))
    private void requireRecordedIgnition(Level level, BlockPos pos, BlockState state, StoveBlockEntity stove, CallbackInfo ci) {
        if (!level.isClientSide && requiresIgnition()) {
            // A positive burn time without a recorded ignition is put out before the target's tick
            // continues.
            if (!this.ignitedByPlayer && this.burnTime > 0) {
                stove.extinguish();
            }
        }

        // Set on both sides and whatever the option, so the redirect always reads a value from
        // this same tick.
        this.wasBurningAtTickStart = this.burnTime > 0;
    }

    /**
     * Every getTotalBurnTime call inside tick goes through here. require = 3 makes mixin
     * application fail if fewer than three such calls are matched.
     */
    @Redirect(
            method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/satisfy/farm_and_charm/core/block/entity/StoveBlockEntity;)V",
            at = @At(value = "INVOKE", target = "Lnet/satisfy/farm_and_charm/core/block/entity/StoveBlockEntity;getTotalBurnTime(Lnet/minecraft/world/item/ItemStack;)I"),
            require = 3
    )
    private int requireManualColdStart(StoveBlockEntity stove, ItemStack fuel) {
        // With the option on, a cold stove gets 0 even right after ignition, because
        // wasBurningAtTickStart is false. An ignited stove that was burning at tick start gets the
        // real fuel value.
        if (this.requiresIgnition() && !(this.ignitedByPlayer && this.wasBurningAtTickStart)) {
            return 0;
        }

        return this.getTotalBurnTime(fuel);
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void clearExhaustedIgnition(CallbackInfo ci) {
        // When burn time reaches zero, the recorded ignition lapses, so adding fuel alone cannot
        // restart the stove.
        if (this.burnTime <= 0 && this.ignitedByPlayer) {
            this.ignitedByPlayer = false;
            ((BlockEntity) (Object) this).setChanged();
        }
    }

    @Override
    public boolean isCandleStoveBurning() {
        // With the option off, or on a non-stove block, any positive burn time counts. Otherwise
        // ignition must also be recorded.
        return this.burnTime > 0 && (!this.requiresIgnition() || this.ignitedByPlayer);
    }
}
