/*
 * Adds two pieces of state to the Iron Furnaces tile entity, a player-ignition flag and a
 * remembered copy of whatever sits in slot 5, and saves and loads both with the tile's NBT. While
 * the IRON_FURNACE option is on, three hooks apply the same rule: smelting, generator burn and the
 * first shrink call in tick are blocked unless the player ignited the furnace, or lava or fire is
 * below with no rain above and lava/fire ignition is enabled. At the end of each tick slot 5 is
 * compared with the remembered stack; emptying the slot forces the block unlit. The ignition flag
 * is then cleared whenever the furnace is not lit, so lighting by the executor mixin lasts one
 * burn. Unlike the brick furnace hooks, these do not check the MAIN option.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.EnvironmentCheck;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.galvevo.lititup.util.iron.IAugment;

import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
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
 * The blue augment starts as the empty stack and the flag as false, so a freshly placed furnace
 * has neither.
 */
@Mixin(BlockIronFurnaceTileBase.class)
public abstract class SmelterIronManagerMixin implements IIgnited, IAugment {

    //Augment Mechanism
    @Unique private ItemStack blueAugment = ItemStack.f_41583_;
    @Override
    public void setBlueAugment(ItemStack value) {
        this.blueAugment = value;
    }
    @Override
    public ItemStack getBlueAugment() {
        return this.blueAugment;
    }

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
     * Runs after the original load; Ignited is read every time, but BlueAugment only when the key
     * exists, so a tag without it keeps the current value.
     */
    @Inject(method = "load", at = @At("TAIL"))
    public void onLoad(CompoundTag nbt, CallbackInfo ci) {
        this.ignited = nbt.m_128471_("Ignited");
        if (nbt.m_128441_("BlueAugment")) {
            this.blueAugment = ItemStack.m_41712_(nbt.m_128469_("BlueAugment"));
        }
    }
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    public void onSave(CompoundTag compound, CallbackInfo ci) {
        compound.m_128379_("Ignited", this.ignited);
        // Writing BlueAugment only when non-empty pairs with the guarded read in onLoad: an empty
        // augment leaves no key and loads back as empty.
        if (!this.blueAugment.m_41619_()) {
            compound.m_128365_("BlueAugment", this.blueAugment.m_41739_(new CompoundTag()));
        }
    }

    /**
     * Check if the furnace can smelt
     * @param recipe Recipe to check
     * @param cir CallbackInfoReturnable<Boolean>
     */
    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true, remap = false)
    private void onCanSmelt(@Nullable Recipe<?> recipe, CallbackInfoReturnable<Boolean> cir) {
        if (ModConfiguration.IRON_FURNACE.get()) {
            BlockIronFurnaceTileBase furnace = (BlockIronFurnaceTileBase)(Object)this;
            Level world = furnace.m_58904_();
            BlockPos pos = furnace.m_58899_();
            boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
            boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);
            // The recipe argument is not used; when the rule allows smelting, the original
            // canSmelt still decides.
            if (!this.isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get())) {
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * Check if the furnace can be used as a generator
     * @param cir CallbackInfoReturnable<Integer>
     */
    @Inject(method = "getGeneratorBurn", at = @At("HEAD"), cancellable = true, remap = false)
    private void onGetGeneratorBurn(CallbackInfoReturnable<Integer> cir) {
        if (ModConfiguration.IRON_FURNACE.get()) {
            BlockIronFurnaceTileBase furnace = (BlockIronFurnaceTileBase)(Object)this;
            Level world = furnace.m_58904_();
            BlockPos pos = furnace.m_58899_();
            boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
            boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);
            if (!this.isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get())) {
                // Returning 0 means an unignited furnace without lava or fire below gets no
                // generator burn from the original method.
                cir.setReturnValue(0);
            }
        }
    }

    //Burn Timer
    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", ordinal = 0), cancellable = true)
    private static void itemShrink(Level level, BlockPos pos, BlockState state, BlockIronFurnaceTileBase entity, CallbackInfo ci) {
        if (ModConfiguration.IRON_FURNACE.get()) {
            Level world = entity.m_58904_();
            boolean hasLavaOrFireBelow = EnvironmentCheck.isLavaOrFireBelow(world, pos);
            boolean isRainingAbove = EnvironmentCheck.isRainingAbove(world, pos);
            IIgnited ignitedBlock = (IIgnited) entity;
            // Cancelling at this point returns from the whole tick, so the shrink, the rest of
            // tick and the TAIL hook onTick are all skipped, which also postpones the augment
            // tracking below for that tick.
            if (!ignitedBlock.isIgnitedByPlayer() && (!hasLavaOrFireBelow || isRainingAbove || !ModConfiguration.LAVA_FIRE_IGNITION.get())) {
                ci.cancel();
            }
        }
    }
    /**
     * Handle the ignition of the furnace
     * @param level Level
     * @param pos BlockPos
     * @param state BlockState
     * @param entity BlockIronFurnaceTileBase
     * @param ci CallbackInfo
     */
    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onTick(Level level, BlockPos pos, BlockState state, BlockIronFurnaceTileBase entity, CallbackInfo ci) {
        if (ModConfiguration.IRON_FURNACE.get()) {
            IAugment augmentBlock = (IAugment) entity;
            IIgnited ignitedBlock = (IIgnited) entity;

            // Trace: slot 5 gains an item while nothing is remembered, so it is stored; later the
            // slot is emptied while something is remembered, so the block is forced unlit and the
            // memory reset. Swapping one item directly for another matches neither case and keeps
            // the old stack.
            ItemStack currentBlueAugment = entity.m_8020_(5);

            // If an augment is added
            if (augmentBlock.getBlueAugment().m_41619_() && !currentBlueAugment.m_41619_()) {
                augmentBlock.setBlueAugment(currentBlueAugment.m_41777_()); // Add the augment
            }
            // If an augment is removed
            else if (!augmentBlock.getBlueAugment().m_41619_() && currentBlueAugment.m_41619_()) {
                // The local state still holds the value passed into tick, so if it was lit the
                // flag clear below waits for a later tick.
                level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, Boolean.FALSE), 3);
                augmentBlock.setBlueAugment(ItemStack.f_41583_); // Remove the augment
            }

            // Clearing the flag whenever the furnace is out means each player ignition covers only
            // one burn.
            if (!state.m_61143_(BlockStateProperties.f_61443_)) {
                ignitedBlock.setIgnitedByPlayer(false);
            }
        }
    }

}
