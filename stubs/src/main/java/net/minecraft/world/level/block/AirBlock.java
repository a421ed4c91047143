package net.minecraft.world.level.block;

/** Stand-in for air. */
public class AirBlock extends Block {
    public AirBlock(Properties properties) {
        super(properties);
    }
}
