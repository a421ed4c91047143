package net.minecraft.world.level.block;

/** Stand-in for the magma block. */
public class MagmaBlock extends Block {
    public MagmaBlock(Properties properties) {
        super(properties);
    }
}
