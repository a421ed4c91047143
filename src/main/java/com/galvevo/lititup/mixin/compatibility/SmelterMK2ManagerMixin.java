/*
 * Adds an ignition gate and a save-safe cook resume to FurnaceMk2Tile. On save it writes the
 * ignition flag, the idle counter and, when a cook is under way for a known recipe, a one-item
 * snapshot of the ingredient. On load it reads these back and sets a restore flag. The head of the
 * next server tick then either resumes the cook or wipes its progress. doCookProcesses is skipped
 * while the block is unlit and no cook has started, unless the furnace was ignited or sits on a
 * heat source with no precipitation above. The tail of each tick turns a lit furnace off after
 * sustained idling.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vapourdrive.furnacemk2.furnace.FurnaceData;
import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.utils.FurnaceUtils;
import vapourdrive.vapourware.shared.utils.MachineUtils;

@Mixin(FurnaceMk2Tile.class)
public abstract class SmelterMK2ManagerMixin implements IIgnited {
    @Unique
    private static final String COOKING_INGREDIENT = "LitItUpMk2CookingIngredient";
    /**
     * The furnace's own recipe cache, which is rewritten on resume and cleared by
     * clearCookingRecipe.
     */
    @Shadow(remap = false)
    private ItemStack lastSmelting;
    @Shadow(remap = false)
    private ItemStack currentResult;
    @Shadow(remap = false)
    private ItemStack currentIngredient;

    @Unique
    private boolean restoreCookingRecipe;
    @Unique
    private ItemStack savedCookingIngredient = ItemStack.EMPTY;

    @Unique
    private boolean ignited;
    @Unique
    private int emptyInputTime;

    @Override
    public void setIgnitedByPlayer(boolean ignitedByPlayer) {
        this.ignited = ignitedByPlayer;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return this.ignited;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void onLoad(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        this.ignited = tag.getBoolean("Ignited");
        this.emptyInputTime = tag.getInt("EmptyInputTime");
        this.savedCookingIngredient = ItemStack.parseOptional(registries, tag.getCompound(COOKING_INGREDIENT));
        // Set even when no snapshot was stored: the next tick then finds an empty snapshot, cannot
        // resume, and zeroes any loaded progress.
        this.restoreCookingRecipe = true;
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", this.ignited);
        tag.putInt("EmptyInputTime", this.emptyInputTime);

        FurnaceMk2Tile furnace = (FurnaceMk2Tile) (Object) this;
        ItemStack input = furnace.getStackInSlot(MachineUtils.Area.INGREDIENT_1, 0);
        // The snapshot comes from the pending loaded copy if the first tick has not run yet,
        // otherwise from the furnace's last smelted stack.
        ItemStack snapshot = this.restoreCookingRecipe ? this.savedCookingIngredient : this.lastSmelting;
        // A pending restore counts as known; otherwise the furnace needs a cached result whose
        // ingredient matches the current input.
        boolean knownRecipe = this.restoreCookingRecipe
                || (!this.currentResult.isEmpty() && ItemStack.isSameItemSameComponents(input, this.currentIngredient));

        if (ModConfiguration.MK2_FURNACE.get()
                && furnace.getFurnaceData().get(FurnaceData.Data.COOK_PROGRESS) > 0
                && !snapshot.isEmpty()
                && ItemStack.isSameItemSameComponents(input, snapshot)
                && knownRecipe) {
            // Count is dropped to one because only item and components are compared on resume.
            tag.put(COOKING_INGREDIENT, snapshot.copyWithCount(1).save(registries));
        } else {
            // Without the key, the next load restores nothing and the first tick clears the cook.
            tag.remove(COOKING_INGREDIENT);
        }
    }

    /**
     * Runs before the furnace's own tick logic, so the caches it sets are the ones that logic
     * sees.
     */
    @Inject(method = "tickServer", at = @At("HEAD"), remap = false)
    private void refreshCookingRecipe(BlockState state, CallbackInfo callbackInfo) {
        // With the feature off, a pending restore is discarded rather than applied later.
        if (!ModConfiguration.MK2_FURNACE.get()) {
            this.restoreCookingRecipe = false;
            this.savedCookingIngredient = ItemStack.EMPTY;
            return;
        }

        FurnaceMk2Tile furnace = (FurnaceMk2Tile) (Object) this;
        ItemStack input = furnace.getStackInSlot(MachineUtils.Area.INGREDIENT_1, 0);
        FurnaceData data = furnace.getFurnaceData();

        // After loading, resume the saved cook only if the ingredient and cook time still match
        if (this.restoreCookingRecipe) {
            Level level = furnace.getLevel();
            ItemStack result = input.isEmpty() ? ItemStack.EMPTY : FurnaceUtils.getSmeltingResultForItem(level, input);
            // An empty input or a missing recipe yields a cook time of 0, which rules out
            // resuming.
            int cookTime = result.isEmpty() ? 0 : FurnaceUtils.getCookTime(level, input);
            // Example: saved iron ore, input still iron ore, progress 50, COOK_MAX 200, recipe
            // time 200 means resume; if the recipe now takes 100, 200 ≠ 100 and the cook is
            // cleared.
            boolean canResume = data.get(FurnaceData.Data.COOK_PROGRESS) > 0
                    && cookTime > 0
                    && !this.savedCookingIngredient.isEmpty()
                    && ItemStack.isSameItemSameComponents(input, this.savedCookingIngredient)
                    && data.get(FurnaceData.Data.COOK_MAX) == cookTime;

            // Cleared before branching so the restore runs once per load.
            this.restoreCookingRecipe = false;
            this.savedCookingIngredient = ItemStack.EMPTY;

            if (canResume) {
                // Fresh copies make the check below pass, letting the furnace continue the cook.
                this.currentResult = result;
                this.currentIngredient = input.copy();
                this.lastSmelting = input.copy();
            } else {
                clearCookingRecipe(furnace);
            }
        }

        // Each tick, a changed input drops the cook's progress. For example, swapping ore mid-cook
        // sets progress and max to 0.
        if (!ItemStack.isSameItemSameComponents(input, this.lastSmelting)
                || (!this.currentResult.isEmpty() && !ItemStack.isSameItemSameComponents(input, this.currentIngredient))) {
            clearCookingRecipe(furnace);
        }
    }

    @Unique
    private void clearCookingRecipe(FurnaceMk2Tile furnace) {
        this.currentResult = ItemStack.EMPTY;
        this.currentIngredient = ItemStack.EMPTY;
        furnace.getFurnaceData().set(FurnaceData.Data.COOK_PROGRESS, 0);
        furnace.getFurnaceData().set(FurnaceData.Data.COOK_MAX, 0);
        furnace.setChanged();
    }

    @Inject(method = "doCookProcesses", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanCook(ItemStack ingredient, BlockState state, CallbackInfo ci) {
        if (!ModConfiguration.MK2_FURNACE.get())
            return;

        FurnaceMk2Tile furnace = (FurnaceMk2Tile) (Object) this;
        // A cook that has already started always continues, whatever the ignition state.
        if (furnace.getFurnaceData().get(FurnaceData.Data.COOK_PROGRESS) > 0)
            return;

        // A lit block always proceeds; only an unlit one needs player ignition or a hot block
        // below.
        if (!state.getValue(BlockStateProperties.LIT)) {
            Level level = furnace.getLevel();
            boolean hotBlockIgnited = ModConfiguration.HOT_BLOCK_IGNITION.get()
                    && EnvironmentCheck.isHeatSourceBelow(level, furnace.getBlockPos())
                    && !EnvironmentCheck.isPrecipitationAbove(level, furnace.getBlockPos());
            if (!this.ignited && !hotBlockIgnited) {
                ci.cancel();
            }
        }
    }

    @Inject(method = "tickServer", at = @At("TAIL"), remap = false)
    private void resetIdleIgnition(BlockState state, CallbackInfo callbackInfo) {
        if (!ModConfiguration.MK2_FURNACE.get())
            return;

        FurnaceMk2Tile furnace = (FurnaceMk2Tile) (Object) this;
        if (!furnace.getBlockState().getValue(BlockStateProperties.LIT)) {
            // Any unlit tick ends ignition, so each new start needs ignition again.
            this.ignited = false;
            this.emptyInputTime = 0;
            return;
        }

        // Counts as active only with an ingredient present and nonzero progress.
        boolean active = !furnace.getStackInSlot(MachineUtils.Area.INGREDIENT_1, 0).isEmpty()
                && furnace.getFurnaceData().get(FurnaceData.Data.COOK_PROGRESS) != 0;
        this.emptyInputTime = active ? 0 : this.emptyInputTime + 1;

        // On the 61st idle tick in a row, the block is set unlit. UPDATE_ALL notifies neighbours and
        // sends the change to clients.
        if (this.emptyInputTime > 60 && furnace.getLevel() != null) {
            this.ignited = false;
            furnace.getLevel().setBlock(furnace.getBlockPos(),
                    furnace.getBlockState().setValue(BlockStateProperties.LIT, false), Block.UPDATE_ALL);
            furnace.setChanged();
        }
    }
}
