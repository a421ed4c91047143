/*
 * Each method adds a supplier to the matching register from the shared DeferredRegisters.
 * registerBlock also adds an item under the same name, built from the block holder only when that
 * supplier runs, by default as a BlockItem.
 */
package com.galvevo.booklinggear.register;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Stand-in for Bookling Gear's registration helper, written from Lit It Up's calls: each method
 * adds an entry to the matching register of a {@link DeferredRegisters}; a block also gets its item.
 */
public class RegistrationHelper {
    private final DeferredRegisters registers;

    public RegistrationHelper(DeferredRegisters registers) {
        this.registers = registers;
    }

    public <I extends Item> DeferredHolder<Item, I> registerItem(String name, Supplier<I> item) {
        return registers.get(Registries.ITEM).register(name, item);
    }

    public <B extends Block> DeferredHolder<Block, B> registerBlock(String name, Supplier<B> block, Item.Properties itemProperties) {
        return registerBlock(name, block, itemProperties, BlockItem::new);
    }

    public <B extends Block> DeferredHolder<Block, B> registerBlock(String name, Supplier<B> block, Item.Properties itemProperties,
                                                                    BiFunction<Block, Item.Properties, ? extends BlockItem> blockItem) {
        DeferredHolder<Block, B> holder = registers.get(Registries.BLOCK).register(name, block);
        registers.get(Registries.ITEM).register(name, () -> blockItem.apply(holder.get(), itemProperties));
        return holder;
    }

    public <T extends ParticleType<?>> DeferredHolder<ParticleType<?>, T> registerParticleType(String name, Supplier<T> particleType) {
        return registers.get(Registries.PARTICLE_TYPE).register(name, particleType);
    }

    public <P extends PlacementModifier> DeferredHolder<PlacementModifierType<?>, PlacementModifierType<P>> registerPlacementModifierType(String name, Supplier<MapCodec<P>> codec) {
        return registers.get(Registries.PLACEMENT_MODIFIER_TYPE).register(name, () -> (PlacementModifierType<P>) () -> codec.get());
    }
}
