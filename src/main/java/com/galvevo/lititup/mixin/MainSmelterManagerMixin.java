/*
 * Adds an "ignited by player" flag to every furnace block entity, stores it in the block entity's
 * saved data under "Ignited", and reads it back on load. At the start of `canBurn`, a furnace that
 * is not burning and not heated by an Immersive heater is forced to report false, unless one of
 * two things holds. The first is that it was ignited by a player or is an Aether furnace with its
 * config enabled. The second is that it sits above a heat source with no precipitation above and
 * hot-block ignition turned on. At the end of each server tick, an unlit furnace has its flag
 * cleared, so it must be ignited again after it goes out.
 */
package com.galvevo.lititup.mixin;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixin.compatibility.accessors.MainAccessor;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.aether.AetherCompatibilityUtils;
import com.galvevo.lititup.util.ie.ImmersiveHeaterCompatibility;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.galvevo.lititup.util.interfaces.IIgnitedNbt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractFurnaceBlockEntity.class)
public abstract class MainSmelterManagerMixin implements IIgnited, IIgnitedNbt {
    /**
     * Starts false; a tag without "Ignited" also reads back as false.
     */
    @Unique private boolean ignited = false;

    @Override public void setIgnitedByPlayer(boolean value) { this.ignited = value; }

    @Override public boolean isIgnitedByPlayer() { return this.ignited; }

    @Override
    public void readIgnitedByPlayer(CompoundTag nbt) {
        this.ignited = nbt.getBoolean("Ignited");
    }

    @Override
    public void writeIgnitedByPlayer(CompoundTag nbt) {
        nbt.putBoolean("Ignited", this.ignited);
    }

    @SuppressWarnings("UnusedMixin")
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    public void onLoad(CompoundTag compoundTag, HolderLookup.Provider registries, CallbackInfo callbackInfo) {
        this.readIgnitedByPlayer(compoundTag);
    }

    @SuppressWarnings("UnusedMixin")
    @Inject(at = @At("TAIL"), method = "saveAdditional")
    public void onSave(CompoundTag compoundTag, HolderLookup.Provider registries, CallbackInfo callbackInfo) {
        this.writeIgnitedByPlayer(compoundTag);
    }

    /**
     * Injected at the head with cancellation allowed. Setting the return value to false stops
     * burning, while returning without setting it leaves the vanilla check in charge.
     */
    @Inject(method = "canBurn", at = @At("HEAD"), cancellable = true)
    private static void onCanBurn(RegistryAccess registries, RecipeHolder<?> recipe, NonNullList<ItemStack> slots, int maxStackSize, AbstractFurnaceBlockEntity furnace, CallbackInfoReturnable<Boolean> callbackInfo) {
        if (!ModConfiguration.MAIN.get()) return;

        // A positive lit time means fuel is already burning, so the vanilla logic is kept.
        boolean isActive = ((MainAccessor) furnace).getLitTime() > 0;
        if (isActive || ((furnace instanceof FurnaceBlockEntity) && ImmersiveHeaterCompatibility.isHeating(furnace))) return;

        Level world = furnace.getLevel();
        BlockPos pos = furnace.getBlockPos();

        boolean hasLavaOrFireBelow = EnvironmentCheck.isHeatSourceBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isPrecipitationAbove(world, pos);

        if (!AetherCompatibilityUtils.isAetherFurnaceAndConfigEnabled(furnace) && !((IIgnited) furnace).isIgnitedByPlayer()) {
            // Example: a furnace that is not player-ignited, has lava below, no rain above and
            // hot-block ignition on keeps the vanilla result. Add rain above and it is forced to
            // false.
            if (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.HOT_BLOCK_IGNITION.get()) callbackInfo.setReturnValue(false);
        }
    }

    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void onServerTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace, CallbackInfo callbackInfo) {
        // Runs after the vanilla tick, so the flag is cleared only once the block state no longer
        // shows the furnace as lit.
        if (ModConfiguration.MAIN.get() && !state.getValue(BlockStateProperties.LIT)) ((IIgnited) furnace).setIgnitedByPlayer(false);
    }
}
