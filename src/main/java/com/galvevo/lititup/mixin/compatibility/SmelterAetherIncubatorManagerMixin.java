package com.galvevo.lititup.mixin.compatibility;

import com.aetherteam.aether.blockentity.IncubatorBlockEntity;
import com.aetherteam.aether.recipe.recipes.item.IncubationRecipe;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link com.aetherteam.aether.blockentity.IncubatorBlockEntity}.
 *
 * <p>Intercepts {@code canIncubate()} at its HEAD and returns {@code false} when the
 * incubator is idle and neither lit by a player nor heated from below.
 *
 * <p>Only runs when the Aether integration is enabled in the configuration.
 */
@Mixin(IncubatorBlockEntity.class)
public class SmelterAetherIncubatorManagerMixin implements IIgnited {

    /**
     * Set by player ignition, saved under the "Ignited" tag, and cleared by the server tick once
     * the block is no longer LIT.
     */
    @Unique
    private boolean ignited = false;

    @Shadow private int litTime;
    @Shadow private int incubationProgress;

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
        // A missing "Ignited" key reads as false, so incubators saved without it load as not
        // ignited.
        this.ignited = tag.getBoolean("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", this.ignited);
    }

    /**
     * Intercepts canIncubate() to gate incubation on our condition.
     *
     * <p>If litTime or incubationProgress &gt; 0, the incubator is already running and is
     * not interrupted.
     */
    @Inject(method = "canIncubate", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanIncubate(@Nullable RecipeHolder<IncubationRecipe> recipe,
                               NonNullList<ItemStack> stacks,
                               CallbackInfoReturnable<Boolean> cir) {
        if (!ModConfiguration.AETHER.get()) return;
        // An incubator that is already burning or part-way through incubating is never stopped;
        // only a fresh start is gated.
        if (isActive()) return;

        IncubatorBlockEntity furnace = (IncubatorBlockEntity) (Object) this;
        Level world = furnace.getLevel();
        BlockPos pos = furnace.getBlockPos();

        boolean hasLavaOrFireBelow     = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove         = EnvironmentCheck.isPrecipitationAbove(world, pos);
        // Heat below only counts when nothing falls on the block from above and hot-block ignition
        // is switched on in the configuration.
        boolean hasIgnitionByHotBlocks = hasLavaOrFireBelow
                                       && !isRainingAbove
                                       && ModConfiguration.HOT_BLOCK_IGNITION.get();

        // If this does not set a return value, the original canIncubate runs and decides as usual.
        if (!this.isIgnitedByPlayer() && !hasIgnitionByHotBlocks) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Server-side tick for the Aether Incubator.
     *
     * <p>Single job: reset the ignition flag when the block's LIT property is false, so the
     * next use requires re-ignition.
     *
     * <p>Condition gating is handled by {@link #onCanIncubate}.
     */
    @Inject(method = "serverTick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos pos, BlockState state, IncubatorBlockEntity entity, CallbackInfo ci) {
        if (!ModConfiguration.AETHER.get()) return;
        // Once the block goes dark, the player ignition is used up and must be given again.
        if (!state.getValue(BlockStateProperties.LIT)) ((IIgnited) entity).setIgnitedByPlayer(false);
    }

    /**
     * A positive value in either field means the incubator is mid-cycle.
     */
    private boolean isActive() {
        return this.litTime > 0 || this.incubationProgress > 0;
    }
}
