package net.minecraft.world.entity;

/** Stand-in for a player's arms. */
public enum HumanoidArm {
    LEFT,
    RIGHT;

    public HumanoidArm getOpposite() { return this == LEFT ? RIGHT : LEFT; }
}
