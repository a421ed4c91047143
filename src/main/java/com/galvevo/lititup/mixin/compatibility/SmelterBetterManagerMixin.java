package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.init.ModObjects;
import wily.betterfurnaces.items.UpgradeItem;

/**
 * Mixin for {@link SmeltingBlockEntity}, the shared base class for Better Furnaces
 * variants.
 *
 * <p>{@link #onServerTick} detects when the block has powered down and resets our
 * ignited flag so the next use requires a fresh re-ignition by the player.
 *
 * <p>Condition-based gating lives in {@link #onSmeltValid} and
 * {@link #invalidateCanGeneratorWork}.
 *
 * <p>Only runs when the Better Furnaces integration is enabled in the configuration.
 */
@Mixin(SmeltingBlockEntity.class)
public class SmelterBetterManagerMixin implements IIgnited {

    /**
     * Per-furnace ignition flag, saved under "Ignited"; it reads as false when the tag lacks the
     * key.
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

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    public void onLoad(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        this.ignited = tag.getBoolean("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", this.ignited);
    }

    /**
     * Intercepts {@code canSmelt()} and returns {@code false} when conditions are not met.
     *
     * <p>Blocks that are already active, or that run on liquid fuel or energy, are not
     * interrupted.
     */
    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSmeltValid(@Nullable RecipeHolder<AbstractCookingRecipe> recipe, int INPUT, int OUTPUT, CallbackInfoReturnable<Boolean> cir) {
        if (!ModConfiguration.BETTER_FURNACE.get()) return;

        SmeltingBlockEntity furnace = (SmeltingBlockEntity) (Object) this;

        // A running furnace on any fuel path is left alone, so only starting is gated.
        if (isActive(furnace)) return;

        Level world = furnace.getLevel();
        // The level is null before the block entity is placed in a world; no gating happens then.
        if (world == null) return;

        BlockPos pos = furnace.getBlockPos();
        boolean hasHeatSourceBelow = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isPrecipitationAbove(world, pos);
        // Liquid fuel counts only when the furnace is in liquid mode and its tank exists, is not
        // empty and holds a positive amount.
        boolean hasLiquidFuel = furnace.isLiquid()
                && furnace.getFuelTank() != null
                && !furnace.getFuelTank().getFluidInstance().isEmpty()
                && furnace.getFuelTank().getFluidInstance().getAmount() > 0;
        // Energy counts only with the energy upgrade installed and at least one consume's worth
        // stored.
        boolean hasEnergy = furnace.hasUpgrade((UpgradeItem) ModObjects.ENERGY.get())
                && furnace.energyStorage.getEnergyStored() >= furnace.getEnergyConsume();

        if (hasLiquidFuel || hasEnergy) return;

        // This blocks unless the furnace was lit by a player, or there is heat below with no
        // precipitation above and hot-block ignition enabled.
        if (!this.isIgnitedByPlayer() && (!hasHeatSourceBelow || isRainingAbove || !ModConfiguration.HOT_BLOCK_IGNITION.get())) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Mirrors {@link #onSmeltValid} for {@code canGeneratorWork()}, returning {@code false}
     * when conditions are not met.
     */
    @Inject(method = "canGeneratorWork", at = @At("HEAD"), cancellable = true, remap = false)
    private void invalidateCanGeneratorWork(CallbackInfoReturnable<Boolean> cir) {
        // The same gate applies to generator mode. Liquid fuel and energy are only considered
        // through isActive.
        if (!ModConfiguration.BETTER_FURNACE.get()) return;

        SmeltingBlockEntity furnace = (SmeltingBlockEntity) (Object) this;

        if (isActive(furnace)) return;

        Level world = furnace.getLevel();
        if (world == null) return;

        BlockPos pos = furnace.getBlockPos();
        boolean hasHeatSourceBelow = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isPrecipitationAbove(world, pos);

        if (!this.isIgnitedByPlayer() && (!hasHeatSourceBelow || isRainingAbove || !ModConfiguration.HOT_BLOCK_IGNITION.get())) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Server-side tick for all Better Furnaces.
     *
     * <p>Single job: reset the ignition flag when the block's LIT property is false.
     * The flag must reset so the next use requires re-ignition by the player.
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos worldPosition, BlockState state, SmeltingBlockEntity entity, CallbackInfo ci) {
        if (!ModConfiguration.BETTER_FURNACE.get()) return;
        // A furnace that is not LIT loses its player ignition, so the next start needs a new
        // ignition.
        if (!state.getValue(BlockStateProperties.LIT)) ((IIgnited) entity).setIgnitedByPlayer(false);
    }

    /**
     * Returns {@code true} if this better furnace is genuinely working and should
     * not be interrupted by a condition failure.
     *
     * <p>Checks all three fuel paths: solid fuel ticks, liquid fuel tank, and energy.
     */
    @Unique
    private boolean isActive(SmeltingBlockEntity furnace) {
        // Solid fuel counts as active while burning, or while cookTime shows a smelt in progress
        // even without burn time left.
        boolean burning = furnace.isBurning() || furnace.cookTime > 0;
        boolean liquidRun = furnace.isLiquid()
                && furnace.getFuelTank() != null
                && !furnace.getFuelTank().getFluidInstance().isEmpty()
                && furnace.getFuelTank().getFluidInstance().getAmount() > 0;
        // An installed energy upgrade alone is not enough; the stored energy must cover
        // getEnergyConsume().
        boolean energyRun = furnace.hasUpgrade((UpgradeItem) ModObjects.ENERGY.get())
                && furnace.energyStorage.getEnergyStored() >= furnace.getEnergyConsume();
        return burning || liquidRun || energyRun;
    }
}
