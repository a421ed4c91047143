/*
 * Reads and writes the furnace block entity's litTime field; SmelterManagerMixin reads it after
 * every server tick.
 */
package com.galvevo.lititup.mixins;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface IBurnTimeFurnaceAccessor {
    /**
     * Despite its name, this returns litTime, the same field setBurnTime writes.
     */
    @Accessor("litTime")
    int getBurnDuration();

    @Accessor("litTime")
    void setBurnTime(int burnTime);
}
