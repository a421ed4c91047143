package net.minecraft.world.entity.player;

/** Stand-in for a player's abilities; instabuild is set in creative mode. */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
}
