/*
 * Adds a player-ignition flag to the brick furnace block entity and uses it to decide whether the
 * furnace may burn. While the BRICK_FURNACE and MAIN options are both on, canBurn is forced to
 * false unless the player ignited the furnace, or lava or fire sits below with no rain above and
 * lava/fire ignition is enabled. The flag is cleared after each tick in which the furnace is not
 * lit, so an ignition lasts only while it stays lit.
 */
package com.galvevo.lititup.mixins.compatibility;

import de.cech12.brickfurnace.blockentity.AbstractBrickFurnaceBlockEntity;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.galvevo.lititup.util.interfaces.IIgnitedNbt;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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
 * Implementing IIgnited and IIgnitedNbt here lets other code cast the furnace block entity to
 * those interfaces; the flag starts false, so a new furnace is unignited.
 */
@Mixin(AbstractBrickFurnaceBlockEntity.class)
public abstract class SmelterBrickManagerMixin implements IIgnited, IIgnitedNbt {

    //Ignition Mechanism
    @Unique private boolean ignited = false;

    @Override
    public void setIgnitedByPlayer(boolean value) {
        this.ignited = value;
    }
    @Override
    public boolean isIgnitedByPlayer() {
        return this.ignited;
    }
    /**
     * This mixin adds no hooks into the furnace's own load or save, so the flag is kept in NBT
     * only when other code calls these two methods.
     */
    @Override
    public void readIgnitedByPlayer(CompoundTag tag) {
        this.ignited = tag.m_128471_("Ignited");
    }
    @Override
    public void writeIgnitedByPlayer(CompoundTag tag) {
        tag.m_128379_("Ignited", this.ignited);
    }

    /**
     * Check if the furnace can burn
     * @param cir CallbackInfoReturnable<Boolean>
     */
    @Inject(method = "canBurn", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanBurn(CallbackInfoReturnable<Boolean> cir) {
        if (ModConfiguration.BRICK_FURNACE.get() && ModConfiguration.MAIN.get()) {
            AbstractBrickFurnaceBlockEntity furnace = (AbstractBrickFurnaceBlockEntity) (Object) this;
            Level world = furnace.m_58904_();
            BlockPos pos = furnace.m_58899_();
            boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
            boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);
            // For example, an unignited furnace over lava in rain gets false, and so does one over
            // fire when LAVA_FIRE_IGNITION is off; in every allowed case the original canBurn
            // still runs and decides.
            if (!this.isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get())) {
                cir.setReturnValue(false);
            }
        }
    }

    //Reset the ignition once the furnace is no longer lit
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onServerTick(Level level, BlockPos pos, BlockState state, AbstractBrickFurnaceBlockEntity entity, CallbackInfo ci) {
        // Uses the state passed into tick, so once that state is not lit the player must ignite
        // the furnace again before it can burn.
        if (ModConfiguration.BRICK_FURNACE.get() && ModConfiguration.MAIN.get() && !state.m_61143_(BlockStateProperties.f_61443_)) {
            ((IIgnited) entity).setIgnitedByPlayer(false);
        }
    }
}
