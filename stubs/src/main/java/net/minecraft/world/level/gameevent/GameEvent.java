package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for a game event (vibration source). */
public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> BLOCK_CHANGE = register("block_change");
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");

    private static Holder.Reference<GameEvent> register(String name) {
        return BuiltInRegistries.GAME_EVENT.registerEntry(ResourceKey.create(net.minecraft.core.registries.Registries.GAME_EVENT, ResourceLocation.withDefaultNamespace(name)), new GameEvent(16));
    }
}
