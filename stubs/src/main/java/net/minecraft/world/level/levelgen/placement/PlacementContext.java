package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.Level;

/** Stand-in for the context of placing a feature: the level it generates in. */
public class PlacementContext {
    private final Level level;

    public PlacementContext(Level level) {
        this.level = level;
    }

    public Level getLevel() { return level; }
}
