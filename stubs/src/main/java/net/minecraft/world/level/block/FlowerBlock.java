package net.minecraft.world.level.block;

/** Stand-in for a flower. */
public class FlowerBlock extends BushBlock {
    public FlowerBlock(Properties properties) {
        super(properties);
    }
}
