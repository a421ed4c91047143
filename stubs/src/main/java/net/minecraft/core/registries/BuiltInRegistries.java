package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/**
 * Stand-in for Minecraft's built-in registries. They are listed in {@link #REGISTRY} in the order
 * the host posts their registration events: blocks before items.
 */
public final class BuiltInRegistries {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<Block> BLOCK = add(new MappedRegistry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air")));
    public static final Registry<Item> ITEM = add(new MappedRegistry<Item>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"))
            .onAdd((key, item) -> {
                if (item instanceof BlockItem blockItem) blockItem.registerBlocks(Item.BY_BLOCK, item);
            }));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(new MappedRegistry<>(Registries.PARTICLE_TYPE));
    public static final Registry<SoundEvent> SOUND_EVENT = add(new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final Registry<GameEvent> GAME_EVENT = add(new MappedRegistry<>(Registries.GAME_EVENT));
    public static final Registry<RecipeType<?>> RECIPE_TYPE = add(new MappedRegistry<>(Registries.RECIPE_TYPE));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));
    public static final Registry<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPE = add(new MappedRegistry<>(Registries.PLACEMENT_MODIFIER_TYPE));

    private BuiltInRegistries() { }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Registry<T> add(Registry<T> registry) {
        REGISTRY.registerEntry((ResourceKey) registry.key(), registry);
        return registry;
    }
}
