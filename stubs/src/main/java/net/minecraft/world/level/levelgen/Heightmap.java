package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the heightmaps: which blocks count as the top of a column. */
public class Heightmap {
    public enum Types {
        /** Blocks that stop motion. */
        MOTION_BLOCKING;

        public boolean isOpaque(BlockState state) { return state.blocksMotion(); }
    }
}
