/*
 * Makes the iron furnace block entity smelt only when a player has lit it, or when heat from below
 * allows it. A per-furnace flag holds that state and is exposed through setIgnitedByPlayer. The
 * tag read and write methods save and load it. canSmelt is forced to false while the flag is off
 * and no usable lava or fire heat is present. The tick tail clears the flag once burn time reaches
 * zero, so each burn-out needs a fresh ignition. Every effect needs the ironfurnaces mod and both
 * configuration toggles.
 */
package com.galvevo.lititup.mixins.compatibilities;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.IIgnitable;

import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockIronFurnaceTileBase.class)
public abstract class SmelterIronManagerMixin implements IIgnitable {
    /**
     * Starts false, so a newly created furnace counts as unlit.
     */
    @Unique
    private boolean ignitedByPlayer = false;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        ignitedByPlayer = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return ignitedByPlayer;
    }

    @Override
    public void readIgnitedByPlayer(CompoundTag nbt) {
        // Checks for the key first, so a tag without it keeps the current value instead of reading
        // false.
        if (nbt.m_128441_("IgnitedByPlayer")) {
            ignitedByPlayer = nbt.m_128471_("IgnitedByPlayer");
        }
    }

    @Override
    public CompoundTag writeIgnitedByPlayer(CompoundTag compound) {
        compound.m_128379_("IgnitedByPlayer", ignitedByPlayer);
        return compound;
    }

    /**
     * Static because the injected tick is static and receives the furnace as a parameter; TAIL
     * runs after that tick's own burn-time update.
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onFuelBurnedOut(Level level, BlockPos worldPosition, BlockState blockState, BlockIronFurnaceTileBase furnace, CallbackInfo ci) {
        // Check if the furnace is the one we need and if fuel has burned out
        if (ModList.get().isLoaded("ironfurnaces") && furnace.furnaceBurnTime <= 0 && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get() && ModConfiguration.IRON_FURNACE.get()) {
            // When fuel burns out, reset the ignitedByPlayer flag
            ((IIgnitable) furnace).setIgnitedByPlayer(false);
        }
    }

    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void checkIfCookingAllowed(CallbackInfoReturnable<Boolean> cir) {
        // Casting through Object lets the mixin reach the target instance it is merged into.
        BlockIronFurnaceTileBase furnace = (BlockIronFurnaceTileBase) (Object) this;

        Level world = furnace.m_58904_();
        BlockPos pos = furnace.m_58899_();

        boolean hasLavaFireUnder = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        boolean isRaining = EnvironmentCheck.isRainingAbove(world, pos);

        // With the flag off, lava below, no rain and lava ignition enabled, the heat clause is
        // false and smelting continues; rain above cancels it even with lava below.
        if (ModList.get().isLoaded("ironfurnaces") && !isIgnitedByPlayer() && (!hasLavaFireUnder || isRaining || !ModConfiguration.LAVA_FIRE_IGNITION.get()) && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get() && ModConfiguration.IRON_FURNACE.get()) {
            cir.setReturnValue(false);
        }
    }
}
