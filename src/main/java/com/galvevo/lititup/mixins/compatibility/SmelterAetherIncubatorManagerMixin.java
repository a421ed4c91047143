/*
 * Adds a saved player-ignited flag to the Aether incubator block entity and makes incubation
 * depend on it. SmelterAetherIncubatorExecutorMixin sets the flag. It is written under the
 * "Ignited" NBT key on save and read back on load, so it survives reloads. Before canIncubate
 * runs, an incubator without the flag reports false unless fire or lava is below, it isn't raining
 * above and lava/fire ignition is enabled. At the end of each server tick the flag is cleared
 * whenever the block state's f_61443_ property is false.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.aetherteam.aether.blockentity.IncubatorBlockEntity;
import com.aetherteam.aether.recipe.recipes.item.IncubationRecipe;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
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
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for managing the lighting logic of an Aether Incubator block.
 */
@Mixin(IncubatorBlockEntity.class)
public class SmelterAetherIncubatorManagerMixin implements IIgnited {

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

    @Inject(method = "load", at = @At("TAIL"))
    public void onLoad(CompoundTag tag, CallbackInfo ci) {
        // Reads at TAIL so the incubator's own load runs first; the key matches the one onSave
        // writes.
        this.ignited = tag.m_128471_("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, CallbackInfo ci) {
        // Written after saveAdditional's own data, under the same key onLoad reads.
        tag.m_128379_("Ignited", this.ignited);
    }

    /**
     * Prevents incubation unless ignited by a player, or by lava or fire below without rain above.
     */
    @Inject(method = "canIncubate", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanBurn(@Nullable IncubationRecipe recipe, NonNullList<ItemStack> stacks, CallbackInfoReturnable<Boolean> cir) {
        // With the Aether option off, canIncubate runs untouched.
        if (!ModConfiguration.AETHER.get()) {
            return;
        }

        IncubatorBlockEntity furnace = (IncubatorBlockEntity) (Object) this;
        Level world = furnace.m_58904_();
        BlockPos pos = furnace.m_58899_();

        boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);

        // Without the player flag, a single failed condition forces false. For example, fire below
        // and a clear sky still block incubation when LAVA_FIRE_IGNITION is off. If the flag is
        // set or every condition holds, nothing is set and canIncubate's own logic decides.
        if (!isIgnitedByPlayer()) {
            if (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get()) {
                cir.setReturnValue(false);
                return;
            }
        }
    }

    /**
     * Reset the ignition state when the lit value in the block state is false.
     */
    @Inject(method = "serverTick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos pos, BlockState state, IncubatorBlockEntity entity, CallbackInfo ci) {
        if (!ModConfiguration.AETHER.get()) {
            return;
        }
        // Runs after the tick's own work, so the flag drops in the same tick f_61443_ reads false
        // and persists while it reads true.
        if (!state.m_61143_(BlockStateProperties.f_61443_)) {
            ((IIgnited) entity).setIgnitedByPlayer(false);
        }
    }
}
