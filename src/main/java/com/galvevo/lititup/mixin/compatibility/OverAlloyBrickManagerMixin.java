/*
 * Gates the alloy smelter's canSmelt while the OVERGEARED option is on. A smelter with no burn
 * time may start only if a player ignited it, or if hot-block ignition is enabled, heat sits below
 * and no precipitation falls above. The ignition flag lives on the block entity, is saved with it
 * and is reached through IIgnited. It is cleared after any tick whose passed-in state is unlit.
 * canIgniteRecipe runs the real canSmelt with the gate bypassed, so igniters can ask whether a
 * recipe is ready.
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
import net.stirdrem.overgeared.block.entity.AlloySmelterBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AlloySmelterBlockEntity.class)
public abstract class OverAlloyBrickManagerMixin implements IIgnited, IgnitionRecipeCheck {
    /**
     * True only for the duration of canIgniteRecipe. The finally block resets it even when
     * canSmelt throws, so the gate is never left bypassed.
     */
    @Unique private boolean checkingRecipe;

    @Invoker("canSmelt")
    protected abstract boolean invokeCanSmelt();

    @Override
    public boolean canIgniteRecipe() {
        checkingRecipe = true;
        try {
            return invokeCanSmelt();
        } finally {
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
        return ignited;
    }

    @Inject(at = @At("TAIL"), method = "loadAdditional")
    public void onLoad(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        // A save without the Ignited key loads as not ignited.
        ignited = tag.getBoolean("Ignited");
    }

    @Inject(at = @At("TAIL"), method = "saveAdditional")
    public void onSave(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putBoolean("Ignited", ignited);
    }

    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanSmelt(CallbackInfoReturnable<Boolean> cir) {
        // The gate is skipped when the option is off, or while canIgniteRecipe is probing, so that
        // probe sees the plain recipe result.
        if (!ModConfiguration.OVERGEARED.get() || checkingRecipe) {
            return;
        }
        // A smelter that already has burn time keeps going; the rule only decides whether a cold
        // one may start.
        if (this.burnTime > 0)
            return;

        AlloySmelterBlockEntity self = (AlloySmelterBlockEntity) (Object) this;
        Level level = self.getLevel();
        if (level == null)
            return;
        BlockPos pos = self.getBlockPos();

        boolean hasHeatBelow = EnvironmentCheck.isHeatSourceBelow(level, pos);
        boolean rainAbove = EnvironmentCheck.isPrecipitationAbove(level, pos);

        // Worked case: not ignited, heat below, no rain and hot-block ignition on makes every
        // bracketed term false, so canSmelt runs normally. Take away the heat and it returns
        // false, while an ignited smelter is never blocked here.
        if (!this.isIgnitedByPlayer() && (!hasHeatBelow || rainAbove || !ModConfiguration.HOT_BLOCK_IGNITION.get())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onTick(Level level, BlockPos pos, BlockState state, AlloySmelterBlockEntity be, CallbackInfo ci) {
        // Once the smelter shows unlit, the recorded ignition is dropped, so the next start needs
        // a new ignition or heat. The check reads the state passed into tick, not the level's
        // current state.
        if (!ModConfiguration.OVERGEARED.get() || state.getValue(BlockStateProperties.LIT)) {
            return;
        }
        ((IIgnited) be).setIgnitedByPlayer(false);
    }
}
