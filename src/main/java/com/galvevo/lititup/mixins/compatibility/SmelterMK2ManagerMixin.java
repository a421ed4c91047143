/*
 * Extends the MK2 furnace tile with a player-ignition flag and a counter of idle ticks, both saved
 * and reloaded with the tile under "Ignited" and "EmptyInputTime". At the start of each cook step,
 * cooking is cancelled unless the flag is set or lava or fire below can light it. After each
 * server tick the flag is cleared once the block is unlit and lastSmelting is non-empty. A lit
 * furnace idle for more than 60 ticks is switched to unlit and its flag cleared.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixins.compatibility.accessors.Mk2Accessor;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;

@Mixin(FurnaceMk2Tile.class)
public class SmelterMK2ManagerMixin implements IIgnited {

    @Unique
    private boolean ignited = false;

    /**
     * Consecutive ticks, counted only while the block is lit, in which the input is empty or
     * cookProgress is zero; reset to 0 by any tick with both.
     */
    @Unique
    private int emptyInputTime = 0;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        this.ignited = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {
        return ignited;
    }

    /**
     * Runs after the tile's own load and saveAdditional, so these values ride along in the same
     * tag without touching the furnace's keys.
     */
    @Inject(method = "load", at = @At("TAIL"))
    public void onLoad(CompoundTag tag, CallbackInfo ci) {
        this.ignited = tag.m_128471_("Ignited");
        this.emptyInputTime = tag.m_128451_("EmptyInputTime");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, CallbackInfo ci) {
        tag.m_128379_("Ignited", ignited);
        tag.m_128405_("EmptyInputTime", emptyInputTime);
    }

    /**
     * remap = false because doCookProcesses belongs to the furnace mod, not the game. Example: not
     * player-ignited, lava below, no rain, LAVA_FIRE_IGNITION on, so cooking proceeds; with rain
     * above it is cancelled.
     */
    @Inject(method = "doCookProcesses", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCookProcesses(ItemStack ingredient, BlockState state, CallbackInfo ci) {
        if(ModConfiguration.MK2_FURNACE.get()) {
            FurnaceMk2Tile furnace = (FurnaceMk2Tile) (Object)this;
            Level world = furnace.m_58904_();
            BlockPos pos = furnace.m_58899_();

            boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
            boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);
            if(!isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get())) {
                ci.cancel();
            }
        }
    }

    @Inject(method = "tickServer", at = @At("TAIL"), remap = false)
    private void onTick(CallbackInfo ci) {
        if(ModConfiguration.MK2_FURNACE.get()) {
            FurnaceMk2Tile tile = (FurnaceMk2Tile) (Object) this;
            boolean isCooking = tile.getFurnaceData().cookProgress > 0;
            boolean isBlockUnlit = !tile.m_58900_().m_61143_(BlockStateProperties.f_61443_);
            ItemStack inputStack = ((Mk2Accessor)tile).getIngredientHandler().getStackInSlot(FurnaceMk2Tile.INPUT_SLOT[0]);

            // Clear the player ignition once the furnace has gone out after smelting
            if(isBlockUnlit && !((Mk2Accessor)tile).getLastSmelting().m_41619_()) {
                setIgnitedByPlayer(false);
            }

            if(!isBlockUnlit) {
                if (!inputStack.m_41619_() && isCooking) {
                    emptyInputTime = 0;
                } else {
                    emptyInputTime++;
                }

                // Strictly greater than 60, so the 61st idle tick in a row switches the block's
                // f_61443_ property to false and clears the flag.
                if (emptyInputTime > 60) {
                    setIgnitedByPlayer(false);
                    // Guards the level call, since the state change needs a level to write to.
                    if (tile.m_58904_() != null) {
                        BlockState unlitState = tile.m_58900_().m_61124_(BlockStateProperties.f_61443_, false);
                        tile.m_58904_().m_7731_(tile.m_58899_(), unlitState, 3);
                    }
                }
            }
        }
    }
}
