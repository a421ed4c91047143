package net.minecraft.client.model.geom;

/** Stand-in for one part of an entity model: its pivot and its rotation in radians. */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
}
