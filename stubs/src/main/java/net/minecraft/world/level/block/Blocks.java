package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for the vanilla blocks the mod and its runs use. */
public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission()));
    /**
     * strength with one value sets both hardness and blast resistance to it, so stone resists
     * explosions at 1.5 here, where vanilla gives it 6.
     */
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(BlockBehaviour.Properties.of().strength(0.6F)));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(BlockBehaviour.Properties.of().strength(0.6F)));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of().strength(0.3F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block POPPY = register("poppy", new FlowerBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
    public static final Block HAY_BLOCK = register("hay_block", new HayBlock(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block MAGMA_BLOCK = register("magma_block", new MagmaBlock(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block LAVA = register("lava", new LiquidBlock(BlockBehaviour.Properties.of().replaceable().noCollission()));
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().replaceable().noCollission().instabreak()));
    public static final Block FURNACE = register("furnace", new FurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final Block BLAST_FURNACE = register("blast_furnace", new BlastFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final Block SMOKER = register("smoker", new SmokerBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(false, 2, BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block CANDLE = register("candle", new CandleBlock(BlockBehaviour.Properties.of().strength(0.1F)));
    public static final Block CANDLE_CAKE = register("candle_cake", new CandleCakeBlock(BlockBehaviour.Properties.of().strength(0.5F)));

    static {
        // Vanilla sets these odds in FireBlock.bootStrap for many more blocks; in this stub only
        // these three burn.
        FireBlock.setFlammable(HAY_BLOCK, 60, 20);
        FireBlock.setFlammable(OAK_PLANKS, 5, 20);
        FireBlock.setFlammable(POPPY, 60, 100);
    }

    private Blocks() { }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}
