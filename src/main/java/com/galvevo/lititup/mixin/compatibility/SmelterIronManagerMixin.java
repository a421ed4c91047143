package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.galvevo.lititup.util.iron.IAugment;

import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase}, the base class
 * for Iron Furnace variants.
 *
 * <p>Intercepts {@code canSmelt()} and {@code getGeneratorBurn()} at HEAD, and the first
 * stack shrink in {@code tick()}, to gate fuel consumption on our condition.
 *
 * <p>Also tracks the item in augment slot 5; when it is removed, the block is unlit.
 *
 * <p>Only runs when the Iron Furnace integration is enabled in the configuration.
 */
@Mixin(BlockIronFurnaceTileBase.class)
public abstract class SmelterIronManagerMixin implements IIgnited, IAugment {

    /**
     * Player ignition flag, saved under "Ignited"; it is cleared by onTick whenever the block is
     * not LIT.
     */
    @Unique
    private boolean ignited = false;

    /**
     * Copy of the stack last seen in slot 5; EMPTY means none is remembered.
     */
    @Unique
    private ItemStack blueAugment = ItemStack.EMPTY;

    @Override
    public void setBlueAugment(ItemStack blueAugment) {
        this.blueAugment = blueAugment;
    }

    @Override
    public ItemStack getBlueAugment() {
        return this.blueAugment;
    }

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
        // The key is read only when present, so the field stays EMPTY otherwise. This matches
        // onSave, which writes it only when non-empty.
        if (tag.contains("BlueAugment"))
            this.blueAugment = ItemStack.parseOptional(registries, tag.getCompound("BlueAugment"));
    }
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", this.ignited);
        if (!this.blueAugment.isEmpty())
            tag.put("BlueAugment", this.blueAugment.save(registries));
    }

    /**
     * Intercepts {@code canSmelt()} and returns {@code false} when conditions are not met.
     *
     * <p>Skipped if already active (burning, cooking, factory-processing or generating).
     */
    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanSmelt(@Nullable RecipeHolder<?> recipe, CallbackInfoReturnable<Boolean> cir) {
        if (!ModConfiguration.IRON_FURNACE.get()) return;

        BlockIronFurnaceTileBase furnace = (BlockIronFurnaceTileBase)(Object) this;

        // A furnace that is burning, cooking, factory-processing or generating keeps going
        // regardless of conditions.
        if (isActive(furnace)) return;

        Level world = furnace.getLevel();
        BlockPos pos = furnace.getBlockPos();

        boolean hasLavaOrFireBelow     = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove         = EnvironmentCheck.isPrecipitationAbove(world, pos);
        boolean hasIgnitionByHotBlocks = hasLavaOrFireBelow
                                       && !isRainingAbove
                                       && ModConfiguration.HOT_BLOCK_IGNITION.get();

        if (!this.isIgnitedByPlayer() && !hasIgnitionByHotBlocks) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Intercepts {@code getGeneratorBurn()} and returns 0 when conditions are not met.
     *
     * <p>Skipped if already active.
     */
    @Inject(method = "getGeneratorBurn", at = @At("HEAD"), cancellable = true, remap = false)
    private void onGetGeneratorBurn(CallbackInfoReturnable<Integer> cir) {
        if (!ModConfiguration.IRON_FURNACE.get()) return;

        BlockIronFurnaceTileBase furnace = (BlockIronFurnaceTileBase)(Object) this;

        if (isActive(furnace)) return;

        Level world = furnace.getLevel();
        BlockPos pos = furnace.getBlockPos();

        boolean hasLavaOrFireBelow     = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove         = EnvironmentCheck.isPrecipitationAbove(world, pos);
        boolean hasIgnitionByHotBlocks = hasLavaOrFireBelow
                                       && !isRainingAbove
                                       && ModConfiguration.HOT_BLOCK_IGNITION.get();

        if (!this.isIgnitedByPlayer() && !hasIgnitionByHotBlocks) {
            // A generator burn of 0 keeps the generator from starting while the furnace is idle
            // and not allowed to light.
            cir.setReturnValue(0);
        }
    }

    /**
     * Cancels the rest of the tick just before the first {@code shrink} call when the furnace
     * is idle and not allowed to light, so no stack is consumed.
     */
    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", ordinal = 0), cancellable = true)
    private static void itemShrink(Level level, BlockPos pos, BlockState state, BlockIronFurnaceTileBase entity, CallbackInfo ci) {
        if (!ModConfiguration.IRON_FURNACE.get()) return;

        Level world = entity.getLevel();
        // The cast lets this static method reach the instance isActive on the furnace.
        SmelterIronManagerMixin mixin = (SmelterIronManagerMixin) (Object)entity;

        // Active furnaces consume stacks normally.
        if (mixin.isActive(entity)) return;

        boolean hasLavaOrFireBelow = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isPrecipitationAbove(world, pos);
        IIgnited ignitedBlock = (IIgnited) entity;

        // This uses the same rule as onCanSmelt, written in negated form: cancel unless
        // player-lit, or heat below with no precipitation above and hot-block ignition enabled.
        if (!ignitedBlock.isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.HOT_BLOCK_IGNITION.get())) {
            ci.cancel();
        }
    }

    /**
     * Tracks the augment in slot 5.
     *
     * <p>When an augment first appears in the slot, a copy is remembered. When the slot is
     * emptied, the block's {@code LIT} is set to false and the remembered augment is cleared.
     * The ignited flag is cleared whenever the block is not lit.
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onTick(Level level, BlockPos pos, BlockState state, BlockIronFurnaceTileBase entity, CallbackInfo ci) {
        if (!ModConfiguration.IRON_FURNACE.get()) return;

        IAugment augmentBlock = (IAugment) entity;
        IIgnited ignitedBlock = (IIgnited) entity;

        ItemStack currentBlueAugment = entity.getItem(5);
        // A copy is stored so that later changes to the stack in the slot do not alter the
        // remembered augment.
        if(augmentBlock.getBlueAugment().isEmpty() && !currentBlueAugment.isEmpty()) {
            augmentBlock.setBlueAugment(currentBlueAugment.copy());
        } else if(!augmentBlock.getBlueAugment().isEmpty() && currentBlueAugment.isEmpty()) {
            // UPDATE_ALL notifies neighbours and sends the change to clients. The local state still
            // holds the earlier LIT value, so the ignition flag is cleared on the next tick.
            level.setBlock(pos, state.setValue(BlockStateProperties.LIT, false), Block.UPDATE_ALL);
            augmentBlock.setBlueAugment(ItemStack.EMPTY);
        }

        // Player ignition does not outlast a period of being lit.
        if (!state.getValue(BlockStateProperties.LIT)) ignitedBlock.setIgnitedByPlayer(false);
    }

    /**
     * Returns {@code true} if this iron furnace is genuinely working and should
     * not be interrupted by a condition failure.
     *
     * <p>Checks: in-progress smelt (isBurning/cookTime), multi-item factory
     * cooking, and generator burn (generatorBurn &gt; 0).
     */
    private boolean isActive(BlockIronFurnaceTileBase furnace) {
        // Any one of in-progress smelting, factory cooking or a positive generatorBurn counts as
        // active.
        return (furnace.isBurning() || furnace.cookTime > 0)
            || furnace.isFactoryCooking()
            || furnace.generatorBurn > 0;
    }
}
