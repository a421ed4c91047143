package net.minecraft.world.item.enchantment;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the vanilla enchantment keys and their registry contents. */
public final class Enchantments {
    public static final ResourceKey<Enchantment> FIRE_ASPECT = key("fire_aspect");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");

    private Enchantments() { }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    /** Fills a world's enchantment registry. */
    public static MappedRegistry<Enchantment> bootstrap() {
        // Vanilla registers every enchantment through a BootstrapContext; here a fresh registry
        // gets only these three, each holding just a max level.
        MappedRegistry<Enchantment> registry = new MappedRegistry<>(Registries.ENCHANTMENT);
        registry.registerEntry(FIRE_ASPECT, new Enchantment(2));
        registry.registerEntry(SHARPNESS, new Enchantment(5));
        registry.registerEntry(UNBREAKING, new Enchantment(3));
        return registry;
    }
}
