/*
 * Gives other code read access to the furnace block entity's private litTime field through a Mixin
 * accessor.
 */
package com.galvevo.lititup.mixins;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * At runtime, any furnace-type block entity can be cast to this interface to call the getter.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public interface ILitTime {
    @Accessor("litTime")
    public int getLitTime();
}
