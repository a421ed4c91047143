/*
 * Adds a saved player-ignited flag to the Better Furnaces smelting block entity and uses it to
 * decide whether smelting and the generator upgrade can run. SmelterBetterExecutorMixin sets the
 * flag, and it is saved and loaded under the "Ignited" NBT key. When the flag isn't set, canSmelt
 * is forced false unless fire or lava is below, it isn't raining above and lava/fire ignition is
 * enabled; liquid fuel or enough stored energy skips this check. canGeneratorWork uses the same
 * check with no such exception. A hook at the end of tick clears the flag whenever the block
 * state's f_61443_ property is false.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.crafting.Recipe;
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
import wily.betterfurnaces.init.Registration;
import wily.betterfurnaces.items.UpgradeItem;

/**
 * Mixin for managing the lighting logic of a Better Furnaces smelting block entity.
 */
@Mixin(SmeltingBlockEntity.class)
public class SmelterBetterManagerMixin implements IIgnited {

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
        // Read at TAIL, after the furnace's own load, with the same key onSave writes.
        this.ignited = tag.m_128471_("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, CallbackInfo ci) {
        tag.m_128379_("Ignited", this.ignited);
    }

    /**
     * remap = false because canSmelt is a Better Furnaces method, so the refmap has no mapping for
     * it; the same holds for the two hooks below.
     */
    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSmeltValid(@Nullable Recipe<?> recipe, int INPUT, int OUTPUT, CallbackInfoReturnable<Boolean> cir) {
        if (!ModConfiguration.BETTER_FURNACE.get()) {
            return;
        }

        SmeltingBlockEntity furnace = (SmeltingBlockEntity) (Object) this;
        Level world = furnace.m_58904_();
        BlockPos pos = furnace.m_58899_();

        boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);

        // Liquid fuel needs isLiquid() true and a tank amount above zero.
        boolean hasLiquidFuel = furnace.isLiquid() && furnace.fluidTank.getFluidStack().getAmount() > 0;
        // Energy needs the ENERGY upgrade and stored energy of at least EnergyUse(). For example,
        // 400 stored against a use of 600 fails and falls through to the check below.
        boolean hasEnergy = furnace.hasUpgrade((UpgradeItem) Registration.ENERGY.get()) && furnace.energyStorage.getEnergyStored() >= furnace.EnergyUse();

        // Liquid fuel or enough stored energy leaves the furnace's own check to decide, even with
        // no player ignition.
        if (hasLiquidFuel || hasEnergy) {
            return;
        }

        // Without the player flag, any one failed condition forces false. With it, or with every
        // condition met, canSmelt's own logic decides.
        if (!isIgnitedByPlayer()) {
            if (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get()) {
                cir.setReturnValue(false);
                return;
            }
        }
    }

    /**
     * Applies the same check to the generator upgrade, but with no liquid or energy exception. A
     * generator in a furnace without the player flag runs only with fire or lava below, no rain
     * and lava/fire ignition enabled.
     */
    @Inject(method = "canGeneratorWork", at = @At("HEAD"), cancellable = true, remap = false)
    private void invalidateCanGeneratorWork(CallbackInfoReturnable<Boolean> cir) {
        // With the option off, canGeneratorWork runs untouched.
        if (!ModConfiguration.BETTER_FURNACE.get()) return;

        SmeltingBlockEntity furnace = (SmeltingBlockEntity) (Object) this;
        Level world = furnace.m_58904_();
        BlockPos pos = furnace.m_58899_();

        boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);

        if (!isIgnitedByPlayer()) {
            if (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get()) {
                cir.setReturnValue(false);
                return;
            }
        }
    }

    /**
     * Runs after each tick's own work, so the player flag survives only while f_61443_ stays true.
     * After that, the executor mixin has to light the furnace again.
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos worldPosition, BlockState state, SmeltingBlockEntity entity, CallbackInfo ci) {
        if (!ModConfiguration.BETTER_FURNACE.get()) return;

        if (!state.m_61143_(BlockStateProperties.f_61443_)) {
            ((IIgnited) entity).setIgnitedByPlayer(false);
        }
    }
}
