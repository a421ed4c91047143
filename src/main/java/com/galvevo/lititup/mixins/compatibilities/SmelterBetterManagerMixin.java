/*
 * Gives Better Furnaces smelting block entities an "ignited by player" flag that gates smelting.
 * SmelterBetterExecutorMixin sets the flag to true when a player lights a furnace. This class
 * saves and loads the flag under the NBT key "IgnitedByPlayer" and clears it at the end of a tick
 * once the furnace's block state reads as unlit. At the head of canSmelt it forces false while the
 * flag is unset, unless lava or fire is below with no rain above and lava ignition is enabled.
 */
package com.galvevo.lititup.mixins.compatibilities;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.IIgnitable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;

@Mixin(SmeltingBlockEntity.class)
public abstract class SmelterBetterManagerMixin implements IIgnitable {

    /**
     * Starts false, so a furnace placed after this mixin applies cannot smelt under the gate until
     * it is lit.
     */
    @Unique private boolean ignitedByPlayer = false;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        this.ignitedByPlayer = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return ignitedByPlayer;
    }

    @Override
    public void readIgnitedByPlayer(CompoundTag nbt) {
        // The flag is read only when the key is present; otherwise the current value stays, so
        // older saves without the key load as unlit.
        if (nbt.m_128441_("IgnitedByPlayer")) {
            this.ignitedByPlayer = nbt.m_128471_("IgnitedByPlayer");
        }
    }

    @Override
    public CompoundTag writeIgnitedByPlayer(CompoundTag compound) {
        // Writes into the tag passed in and returns that same tag, so the call can be chained.
        compound.m_128379_("IgnitedByPlayer", this.ignitedByPlayer);
        return compound;
    }

    /**
     * Injected at HEAD, so the flag is restored before the furnace's own load logic runs.
     */
    @Inject(method = "load", at = @At("HEAD"))
    private void onLoadFromNBT(CompoundTag compound, CallbackInfo ci) {
        if (!ModList.get().isLoaded("betterfurnacesreforged")) return;
        readIgnitedByPlayer(compound); // Persist state when loading data
    }

    /**
     * Injected at RETURN, so the key is added after the furnace has written its own data into the
     * same tag.
     */
    @Inject(method = "saveAdditional", at = @At("RETURN"))
    private void onSaveToNBT(CompoundTag compound, CallbackInfo ci) {
        if (!ModList.get().isLoaded("betterfurnacesreforged")) return;
        writeIgnitedByPlayer(compound); // Persist state when saving data
    }

    // Check for when the Furnace's fuel item burn out.
    @Inject(
            method = "tick",
            at = @At("TAIL"),
            remap = false
    )
    private static void onFuelBurnedOut(Level level,
                                        BlockPos worldPosition,
                                        BlockState blockState,
                                        SmeltingBlockEntity furnace,
                                        CallbackInfo ci) {
        // The negated boolean block-state property is computed on every tick, even when the mod
        // check below fails.
        boolean isBlockUnlit = !furnace.m_58900_().m_61143_(BlockStateProperties.f_61443_);

        if (ModList.get().isLoaded("betterfurnacesreforged")) {
            // Revert 'ignitedByPlayer' to 'false' when fuel runs out
            if (isBlockUnlit
                    && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get()
                    && ModConfiguration.BETTER_FURNACE.get()) {
                ((IIgnitable) furnace).setIgnitedByPlayer(false);
            }
        }
    }

    @Inject(
            method = "canSmelt",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void checkIfCookingAllowed(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the compiler sees this mixin class, not the
        // target, as the type of this.
        var furnace = (SmeltingBlockEntity) (Object) this;
        var world = furnace.m_58904_();
        var pos = furnace.m_58899_();

        // Check for environmental ignition sources
        boolean hasLavaFireUnder = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        // Both environment checks run on every call, even when the flag is already set.
        boolean isRaining = EnvironmentCheck.isRainingAbove(world, pos);

        if (ModList.get().isLoaded("betterfurnacesreforged")) {
            // Prevent cooking, if the player hasn't ignited it
            if (!isIgnitedByPlayer()) {
                // Allow if there's a lava source and it's not raining, even without player ignition
                if (hasLavaFireUnder && !isRaining && ModConfiguration.LAVA_FIRE_IGNITION.get()) {
                    // Returning without setting a value lets the original canSmelt decide.
                    return; // Allow cooking if lava/fire is present and there is no rain.
                }

                // Prevent cooking for all non-lit furnaces
                if (ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get()
                        && ModConfiguration.BETTER_FURNACE.get()) {
                    // Setting the return value on the cancellable callback skips the original
                    // method; if either config switch is off, the original runs even on an unlit
                    // furnace.
                    cir.setReturnValue(false); // Disable cooking
                }
            }
        }
    }
}
