/*
 * Ties the cooking pot and roaster block entities to real heat while the candlelight option is on.
 * The return hook on isBeingBurned vetoes a true result when the block below has a boolean lit
 * property set to false. For a stove, it defers to that stove's ICandleStoveState answer. After
 * each server tick, the isBeingBurned field is mirrored onto the cookware's own lit property, and
 * its roasting or cooking flags are cleared when there is no heat. The visible block state then
 * follows the heat decision.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.interfaces.ICandleStoveState;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.satisfy.farm_and_charm.core.block.StoveBlock;
import net.satisfy.farm_and_charm.core.block.entity.CookingPotBlockEntity;
import net.satisfy.farm_and_charm.core.block.entity.RoasterBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = {RoasterBlockEntity.class, CookingPotBlockEntity.class}, remap = false)
public abstract class CandleCookingHeatMixin extends BlockEntity {

    @Shadow(remap = false)
    private boolean isBeingBurned;

    protected CandleCookingHeatMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Shadow(remap = false)
    protected abstract BooleanProperty getLitProperty();

    @Inject(method = "tick", at = @At("RETURN"))
    private void keepCookwareHeatVisible(CallbackInfo ci) {
        Level level = this.getLevel();
        // Block states are only rewritten on the server.
        if (!ModConfiguration.CANDLELIGHT.get() || level == null || level.isClientSide) return;

        BlockState current = level.getBlockState(this.getBlockPos());
        BlockState updated = current;
        BooleanProperty lit = this.getLitProperty();
        // The lit value is set only when the current state defines that property, because setValue
        // on an absent property throws.
        if (current.hasProperty(lit)) {
            updated = updated.setValue(lit, this.isBeingBurned);
        }

        // With no heat, any boolean property named roasting or cooking is forced false. The lookup
        // is by name, so one loop serves both cookware types whichever of the two they define.
        if (!this.isBeingBurned) {
            for (Property<?> property : current.getProperties()) {
                if (property instanceof BooleanProperty activity
                        && ("roasting".equals(activity.getName()) || "cooking".equals(activity.getName()))) {
                    updated = updated.setValue(activity, false);
                }
            }
        }

        // BlockState values are shared instances, so an identity check detects an unchanged state
        // and skips setBlock. UPDATE_ALL updates neighbours and notifies clients.
        if (updated != current) {
            level.setBlock(this.getBlockPos(), updated, Block.UPDATE_ALL);
            this.setChanged();
        }
    }

    @Inject(method = "isBeingBurned", at = @At("RETURN"), cancellable = true)
    private void requireActiveHeat(CallbackInfoReturnable<Boolean> cir) {
        // Only a true result is ever narrowed to false; a false result from the target is never
        // turned into true.
        if (!cir.getReturnValueZ() || !ModConfiguration.CANDLELIGHT.get()) return;

        Level level = this.getLevel();
        if (level == null) return;

        // Heat is looked up in the block directly beneath the cookware.
        BlockPos heatPos = this.getBlockPos().below();
        BlockState heatState = level.getBlockState(heatPos);
        boolean supportedStove = heatState.getBlock() instanceof StoveBlock;

        // Any block below whose state definition has a boolean lit property that is currently
        // false vetoes heat, whether or not it is a stove. For example, an unlit campfire
        // underneath gives false.
        if (heatState.getBlock().getStateDefinition().getProperty("lit") instanceof BooleanProperty lit
                && !heatState.getValue(lit)) {
            cir.setReturnValue(false);
            return;
        }

        // For a stove that passed the lit check, the answer comes only from its block entity, and
        // a missing or non-ICandleStoveState entity gives false. Other heat blocks keep the
        // target's true.
        if (supportedStove) {
            BlockEntity heatEntity = level.getBlockEntity(heatPos);
            cir.setReturnValue(heatEntity instanceof ICandleStoveState stove && stove.isCandleStoveBurning());
        }
    }
}
