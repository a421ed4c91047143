package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.ie.ImmersiveHeaterCompatibility;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.galvevo.lititup.util.interfaces.IIgnitedNbt;

import de.cech12.brickfurnace.blockentity.AbstractBrickFurnaceBlockEntity;
import de.cech12.brickfurnace.blockentity.BrickFurnaceBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link de.cech12.brickfurnace.blockentity.AbstractBrickFurnaceBlockEntity},
 * the shared base class of the Brick Furnace block entities.
 *
 * <p>We use canBurn to gate ignition on player-lit state or hot-block conditions, and tick
 * solely to reset the ignited flag when the block has powered down.
 *
 * <p>Only runs when the Brick Furnace integration and the main switch are enabled in the
 * configuration.
 */
@Mixin(AbstractBrickFurnaceBlockEntity.class)
public abstract class SmelterBrickManagerMixin implements IIgnited, IIgnitedNbt {

    /**
     * Player ignition flag, read and written through IIgnitedNbt under the "Ignited" key.
     */
    @Unique
    private boolean ignited = false;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        this.ignited = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return this.ignited;
    }

    @Override
    public void readIgnitedByPlayer(CompoundTag tag) {
        // A missing key reads as false, so the furnace starts unignited.
        this.ignited = tag.getBoolean("Ignited");
    }

    @Override
    public void writeIgnitedByPlayer(CompoundTag tag) {
        tag.putBoolean("Ignited", this.ignited);
    }

    /**
     * Intercepts {@code canBurn()} to prevent the furnace from burning unless it is lit by a
     * player or heated from below.
     *
     * <p>Skipped if already running or heated by an Immersive Engineering heater. Cancels if
     * not player-lit and not hot-block lit.
     */
    @SuppressWarnings("ConstantValue")
    @Inject(method = "canBurn", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanBurn(CallbackInfoReturnable<Boolean> cir) {
        if (!ModConfiguration.BRICK_FURNACE.get()) return;
        // Both the Brick Furnace switch and the main switch must be on before any gating happens.
        if (!ModConfiguration.MAIN.get()) return; // master switch — no-op if disabled
        AbstractBrickFurnaceBlockEntity furnace = (AbstractBrickFurnaceBlockEntity)(Object) this;

        // Any positive value in container data slot 0 counts as running, and a running furnace is
        // never interrupted.
        boolean isActive = furnace.getContainerData().get(0) > 0;
        if (isActive) return;

        // The Immersive Engineering heater bypass applies only to BrickFurnaceBlockEntity
        // instances. Other subclasses still go through the normal gate.
        if(furnace instanceof BrickFurnaceBlockEntity && ImmersiveHeaterCompatibility.isHeating(furnace)) return;

        Level world = furnace.getLevel();
        BlockPos pos = furnace.getBlockPos();

        boolean hasLavaOrFireBelow     = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove         = EnvironmentCheck.isPrecipitationAbove(world, pos);
        boolean hasIgnitionByHotBlocks = hasLavaOrFireBelow
                                       && !isRainingAbove
                                       && ModConfiguration.HOT_BLOCK_IGNITION.get();

        // The original canBurn runs unchanged unless this sets false.
        if (!this.isIgnitedByPlayer() && !hasIgnitionByHotBlocks) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Resets the ignited flag once the block's LIT property is false, so the next use
     * requires a fresh re-ignition by the player.
     *
     * <p>Condition-based gating is handled by {@link #onCanBurn}.
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos pos, BlockState state, AbstractBrickFurnaceBlockEntity entity, CallbackInfo ci) {
        if (!ModConfiguration.BRICK_FURNACE.get()) return;
        if (!ModConfiguration.MAIN.get()) return; // master switch — no-op if disabled
        // The flag resets on every tick the block is not LIT, so a player ignition lasts only one
        // lit period.
        if (!state.getValue(BlockStateProperties.LIT)) ((IIgnited) entity).setIgnitedByPlayer(false);
    }
}
