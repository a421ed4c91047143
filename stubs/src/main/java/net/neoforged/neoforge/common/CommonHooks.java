package net.neoforged.neoforge.common;

import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

/** Stand-in for NeoForge's hooks into vanilla code. */
public final class CommonHooks {
    private CommonHooks() { }

    public static UseItemOnBlockEvent fireUseItemOnBlock(UseOnContext context, UseItemOnBlockEvent.UsePhase phase) {
        return NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, phase));
    }
}
