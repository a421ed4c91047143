/*
 * Exposes the furnace block entity's isLit method so other mixins can ask whether it is burning.
 */
package com.galvevo.lititup.mixins;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface BurningGetterMixin {
    @Invoker("isLit")
    boolean invokeIsBurning();
}
