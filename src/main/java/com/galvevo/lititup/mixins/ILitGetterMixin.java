/*
 * A Mixin invoker that exposes AbstractFurnaceBlockEntity's isLit method as getLitValue on furnace
 * entities cast to this interface.
 */
package com.galvevo.lititup.mixins;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface ILitGetterMixin {
    @Invoker("isLit")
    boolean getLitValue();
}
