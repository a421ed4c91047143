/*
 * Adds a player-ignition flag to the nether alloy smelter block entity and uses it to gate
 * canSmelt. When the Overgeared option is on and no burn time is left, smelting is refused unless
 * the player ignited the smelter or hot-block ignition applies (option on, heat source below, no
 * precipitation above). The flag is saved under the "Ignited" NBT key and cleared on any tick
 * where the block state is not LIT. canIgniteRecipe raises checkingRecipe so the same canSmelt can
 * answer whether a recipe fits without the gate.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.compatibility.IgnitionRecipeCheck;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.stirdrem.overgeared.block.entity.NetherAlloySmelterBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NetherAlloySmelterBlockEntity.class)
public abstract class OverAlloyNetherManagerMixin implements IIgnited, IgnitionRecipeCheck {
    /**
     * True only while canIgniteRecipe runs; onCanSmelt returns early while it is set, so the
     * recipe query bypasses the ignition gate.
     */
    @Unique private boolean checkingRecipe;

    @Invoker("canSmelt")
    protected abstract boolean invokeCanSmelt();

    /**
     * Runs the smelter's own canSmelt with the ignition gate bypassed, to ask only whether a
     * recipe fits.
     */
    @Override
    public boolean canIgniteRecipe() {
        checkingRecipe = true;
        try {
            return invokeCanSmelt();
        } finally {
            // Resetting in finally keeps the gate active afterwards even if canSmelt throws.
            checkingRecipe = false;
        }
    }

    @Unique
    private boolean ignited = false;

    @Shadow
    private int burnTime;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {

        this.ignited = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer() {

        return this.ignited;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void onLoad(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {

        // CompoundTag.getBoolean yields false for a missing key, so data saved without this key
        // loads as not ignited.
        this.ignited = tag.getBoolean("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {

        tag.putBoolean("Ignited", this.ignited);
    }

    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanSmelt(CallbackInfoReturnable<Boolean> cir) {

        if (!ModConfiguration.OVERGEARED.get() || checkingRecipe)
            return;
        // A smelter that still has burn time is never blocked; the gate only applies when fuel
        // would have to be started again.
        if (this.burnTime > 0)
            return;

        NetherAlloySmelterBlockEntity self = (NetherAlloySmelterBlockEntity) (Object) this;
        Level level = self.getLevel();
        // Without a level the gate is skipped and the original canSmelt decides.
        if (level == null) {
            return;
        }
        BlockPos pos = self.getBlockPos();

        boolean hasHeatBelow = EnvironmentCheck.isHeatSourceBelow(level, pos);
        boolean rainAbove = EnvironmentCheck.isPrecipitationAbove(level, pos);

        // Example: not ignited, heat source below, no rain, hot-block ignition on gives false
        // here, so the original canSmelt runs; the same case with rain above forces false.
        if (!isIgnitedByPlayer() && (!hasHeatBelow || rainAbove || !ModConfiguration.HOT_BLOCK_IGNITION.get())) {
            cir.setReturnValue(false);
        }
    }

    /**
     * The cast to IIgnited works because this mixin makes the block entity implement it.
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onTick(Level level, BlockPos pos, BlockState state, NetherAlloySmelterBlockEntity be,
            CallbackInfo ci) {

        if (!ModConfiguration.OVERGEARED.get())
            return;
        // Once the block is unlit, the flag is cleared, so the next firing needs a new ignition.
        if (!state.getValue(BlockStateProperties.LIT))
            ((IIgnited) be).setIgnitedByPlayer(false);
    }
}
