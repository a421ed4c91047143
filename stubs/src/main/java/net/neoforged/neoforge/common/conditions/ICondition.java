package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.MapCodec;

/** Stand-in for NeoForge's data load condition. */
public interface ICondition {
    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    interface IContext {
        IContext EMPTY = new IContext() { };
    }
}
