package net.minecraft.world.level.block;

/** Stand-in for the hay bale. */
public class HayBlock extends RotatedPillarBlock {
    public HayBlock(Properties properties) {
        super(properties);
    }
}
