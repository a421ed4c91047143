package net.minecraft.world.phys.shapes;

/** Stand-in for the context a shape is asked for in. */
public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() { }; }
}
