package net.satisfy.farm_and_charm.core.registry;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.satisfy.farm_and_charm.core.block.CookingPotBlock;
import net.satisfy.farm_and_charm.core.block.RoasterBlock;
import net.satisfy.farm_and_charm.core.block.StoveBlock;
import net.satisfy.farm_and_charm.core.block.entity.CookingPotBlockEntity;
import net.satisfy.farm_and_charm.core.block.entity.RoasterBlockEntity;
import net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity;

/** Stand-in for Farm & Charm's registrations: the stove, roaster and cooking pot (blocks and block entities), registered on first use. */
public final class ObjectRegistry {
    public static final Block STOVE = block("stove", new StoveBlock(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block ROASTER = block("roaster", new RoasterBlock(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block COOKING_POT = block("cooking_pot", new CookingPotBlock(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final BlockEntityType<StoveBlockEntity> STOVE_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "farm_and_charm:stove",
            new BlockEntityType<>(StoveBlockEntity::new, Set.of(STOVE)));
    public static final BlockEntityType<RoasterBlockEntity> ROASTER_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "farm_and_charm:roaster",
            new BlockEntityType<>(RoasterBlockEntity::new, Set.of(ROASTER)));
    public static final BlockEntityType<CookingPotBlockEntity> COOKING_POT_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "farm_and_charm:cooking_pot",
            new BlockEntityType<>(CookingPotBlockEntity::new, Set.of(COOKING_POT)));

    private ObjectRegistry() { }

    private static Block block(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, "farm_and_charm:" + name, block);
    }
}
