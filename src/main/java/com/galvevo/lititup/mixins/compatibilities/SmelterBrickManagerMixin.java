/*
 * Adds the same player-ignition flag to Brick Furnace block entities. It is stored per instance
 * and exposed through IIgnitable so that interaction code can set it. After each tick it is
 * cleared when the block state reads as unlit and both the flint-and-steel and brick-furnace
 * config switches are on. At the head of canBurn it returns false while the flag is unset, unless
 * lava or fire is below with no rain above and lava ignition is enabled.
 */
package com.galvevo.lititup.mixins.compatibilities;

import de.cech12.brickfurnace.blockentity.AbstractBrickFurnaceBlockEntity;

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

@Mixin(AbstractBrickFurnaceBlockEntity.class)
public abstract class SmelterBrickManagerMixin implements IIgnitable {
    /**
     * Defaults to false, so a new brick furnace is treated as unlit.
     */
    @Unique
    private boolean ignitedByPlayer = false;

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
        // When the key is absent the flag keeps whatever value it already had.
        if (nbt.m_128441_("IgnitedByPlayer")) {
            this.ignitedByPlayer = nbt.m_128471_("IgnitedByPlayer");
        }
    }

    @Override
    public CompoundTag writeIgnitedByPlayer(CompoundTag compound) {
        // Stores the flag under the same key that readIgnitedByPlayer reads.
        compound.m_128379_("IgnitedByPlayer", this.ignitedByPlayer);
        return compound;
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
                                        AbstractBrickFurnaceBlockEntity furnace,
                                        CallbackInfo ci) {
        // The injector is static because tick is static, so the furnace instance arrives as a
        // parameter and is cast to IIgnitable, which this mixin adds to the target class.
        boolean isBlockUnlit = !furnace.m_58900_().m_61143_(BlockStateProperties.f_61443_);

        // The flag is reset only under the "brickfurnace" mod check and both config switches.
        if (ModList.get().isLoaded("brickfurnace")) {
            // Revert 'ignitedByPlayer' to 'false' when fuel runs out
            if (isBlockUnlit
                    && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get()
                    && ModConfiguration.BRICK_FURNACE.get()) {
                ((IIgnitable) furnace).setIgnitedByPlayer(false);
            }
        }
    }

    @Inject(method = "canBurn", at = @At("HEAD"), cancellable = true, remap = false)
    private void checkIfCookingAllowed(CallbackInfoReturnable<Boolean> cir) {
        // The double cast turns the mixin's this into the target block entity type.
        var furnace = (AbstractBrickFurnaceBlockEntity) (Object) this;
        var world = furnace.m_58904_();
        var pos = furnace.m_58899_();

        // Check for environmental ignition sources
        boolean hasLavaFireUnder = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        // The rain check applies only to the lava and fire exception; a player-lit furnace still
        // burns in rain.
        boolean isRaining = EnvironmentCheck.isRainingAbove(world, pos);

        if (ModList.get().isLoaded("brickfurnace")) {
            // Prevent smelting, if the player hasn't ignited it
            if (!isIgnitedByPlayer()) {
                // Allow if there's a lava source and it's not raining, even without player ignition
                if (hasLavaFireUnder && !isRaining && ModConfiguration.LAVA_FIRE_IGNITION.get()) {
                    // Leaves canBurn's own result in place instead of forcing it.
                    return; // Allow cooking if lava/fire is present and there is no rain.
                }

                // Prevent cooking for all non-lit furnaces
                if (ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get()
                        && ModConfiguration.BRICK_FURNACE.get()) {
                    // Cancels canBurn with false for a furnace without the flag, and only when
                    // both config switches are enabled.
                    cir.setReturnValue(false); // Disable cooking
                }
            }
        }
    }
}
