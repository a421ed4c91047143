/*
 * Gives each FurnaceMk2Tile a player-ignition flag and a counter of lit ticks with an empty input.
 * Both are written to and read from NBT under fixed keys. When both config toggles are on, cooking
 * at the start of doCookProcesses is cancelled unless the flag is set or the lava/fire exception
 * applies. SmelterMK2ExecutorMixin sets the flag. The end-of-tick hook clears it once the furnace
 * goes out, and it also turns the block off after the input has stayed empty while lit for a
 * while.
 */
package com.galvevo.lititup.mixins.compatibilities;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnitable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;

@Mixin(FurnaceMk2Tile.class)
public abstract class SmelterMK2ManagerMixin implements IIgnitable {

    /**
     * Starts false, so a new tile cannot cook until a player lights it or lava or fire below lets
     * it cook.
     */
    @Unique
    private boolean ignitedByPlayer = false;

    /**
     * Counts consecutive ticks on which the block is lit and the input slot is empty; any tick
     * with input present resets it to 0.
     */
    @Unique
    private int emptyInputTime = 0;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        ignitedByPlayer = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return ignitedByPlayer;
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void onLoad(CompoundTag tag, CallbackInfo ci) {
        // The keys must match the ones written in onSaveAdditional, or the state would be lost
        // across a reload.
        ignitedByPlayer = tag.m_128471_("IgnitedByPlayer");
        emptyInputTime = tag.m_128451_("EmptyInputTime");
    }

    @Inject(method = "saveAdditional", at = @At("RETURN"))
    private void onSaveAdditional(CompoundTag tag, CallbackInfo ci) {
        tag.m_128379_("IgnitedByPlayer", ignitedByPlayer);
        tag.m_128405_("EmptyInputTime", emptyInputTime);
    }

    /**
     * Runs after the tile's own tick logic, so it sees the lit state and slots as that tick left
     * them.
     */
    @Inject(method = "tickServer", at = @At("TAIL"), remap = false)
    private void onFuelBurnedOut(CallbackInfo ci) {
        FurnaceMk2Tile tile = (FurnaceMk2Tile) (Object) this;
        boolean isBlockUnlit = !tile.m_58900_().m_61143_(BlockStateProperties.f_61443_);
        boolean lastSmeltingActive = !(((Mk2Mixin) tile).getLastSmelting().m_41619_());
        ItemStack inputStack = ((Mk2Mixin) tile).getIngredientHandler().getStackInSlot(FurnaceMk2Tile.INPUT_SLOT[0]);

        //Resetting the ignition status when the furnace is no longer lit
        if (ModList.get().isLoaded("furnacemk2") && isBlockUnlit && lastSmeltingActive && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get() && ModConfiguration.MK2_FURNACE.get()) {
            setIgnitedByPlayer(false);
        }

        // Manage emptyInputTime and reset ignition status when the block has been empty for a certain amount of time
        if (!isBlockUnlit) {
            if (inputStack.m_41619_()) {
                emptyInputTime++;
            } else {
                emptyInputTime = 0;
            }

            // Example: after 61 lit ticks in a row with an empty input, 61 > 60, so the flag is
            // cleared and the block state is set to unlit.
            if (emptyInputTime > 60) { // more than 60 ticks with an empty input
                setIgnitedByPlayer(false);
                // Skips the block state change when the tile has no level.
                if (tile.m_58904_() != null) {
                    // Changer le blockstate du bloc pour le définir comme éteint
                    BlockState unlitState = tile.m_58900_().m_61124_(BlockStateProperties.f_61443_, false);
                    tile.m_58904_().m_7731_(tile.m_58899_(), unlitState, 3);
                }
            }
        }
    }

    @Inject(method = "doCookProcesses", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectDoBurnInitiation(ItemStack ingredient, BlockState state, CallbackInfo ci) {
        FurnaceMk2Tile furnace = (FurnaceMk2Tile) (Object) this;
        Level world = furnace.m_58904_();
        BlockPos pos = furnace.m_58899_();
        boolean hasLavaFireUnder = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        boolean isRaining = EnvironmentCheck.isRainingAbove(world, pos);


        // Example: with the flag false, fire below and rain above, the exception does not apply
        // and the cook step is cancelled; with no rain and LAVA_FIRE_IGNITION on, cooking
        // proceeds. If either config toggle is off, cooking is never blocked.
        if (ModList.get().isLoaded("furnacemk2") && !isIgnitedByPlayer() && !(hasLavaFireUnder && !isRaining && ModConfiguration.LAVA_FIRE_IGNITION.get()) && ModConfiguration.FLINT_AND_STEEL_FURNACE_EXECUTOR.get() && ModConfiguration.MK2_FURNACE.get()) {
            ci.cancel();
        }
    }
}
