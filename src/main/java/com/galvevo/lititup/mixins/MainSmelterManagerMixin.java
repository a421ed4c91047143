/*
 * Adds a per-furnace ignited-by-player flag, saved with the block entity, and uses it to decide
 * whether the furnace may burn. Before vanilla's burn check runs, the furnace is refused unless a
 * player lit it. The one other way through needs lava/fire ignition enabled in the config, lava or
 * fire below, and no rain above. Each server tick clears the flag once the furnace is no longer
 * lit, so after it goes out it needs a player or lava/fire again.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class MainSmelterManagerMixin implements IIgnited {

    @Unique
    private boolean ignited = false;

    @Override
    public void setIgnitedByPlayer(boolean ignited) {
        this.ignited = ignited;
    }

    @Override
    public boolean isIgnitedByPlayer(){
        return ignited;
    }

    @Inject(method = "load", at = @At("TAIL"))
    public void onLoad(CompoundTag tag, CallbackInfo ci) {
        // A tag without the Ignited key reads as false, so such furnaces load as not player-lit.
        this.ignited = tag.m_128471_("Ignited");
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag tag, CallbackInfo ci) {
        tag.m_128379_("Ignited", this.ignited);
    }

    @Inject(method = "canBurn", at = @At("HEAD"), cancellable = true)
    private void onCanBurn(CallbackInfoReturnable<Boolean> cir) {

        //Simple check to confirm if the mod functionality is enabled
        if(!ModConfiguration.MAIN.get()) return;

        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) (Object) this;
        Level world = furnace.m_58904_();
        BlockPos pos = furnace.m_58899_();
        boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
        boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);

        // Setting the return value cancels vanilla's check and reports false. For example, a
        // furnace no player lit that sits over lava in rain is refused, while one a player lit
        // skips this and reaches the vanilla checks.
        if (!isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void onServerTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity entity, CallbackInfo ci) {
        //Simple check to confirm if the mod functionality is enabled
        if(!ModConfiguration.MAIN.get()) return;

        //Once the furnace is no longer lit, the player ignition is cleared
        if (!state.m_61143_(BlockStateProperties.f_61443_)) {
            ((IIgnited) entity).setIgnitedByPlayer(false);
        }
    }
}
