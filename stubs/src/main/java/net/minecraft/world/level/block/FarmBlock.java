package net.minecraft.world.level.block;

/** Stand-in for farmland. */
public class FarmBlock extends Block {
    /**
     * No moisture property here, unlike vanilla farmland.
     */
    public FarmBlock(Properties properties) {
        super(properties);
    }
}
