/*
 * Keeps only JOML's axis rotations; set(x, y, z, w) is private here, unlike JOML's public one.
 */
package org.joml;

/** Stand-in for JOML's float quaternion: the rotations {@code Axis} builds and {@code PoseStack.mulPose} applies. */
public class Quaternionf {
    public float x;
    public float y;
    public float z;
    public float w;

    public Quaternionf() {
        this(0.0F, 0.0F, 0.0F, 1.0F);
    }

    public Quaternionf(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternionf rotationX(float angle) { return set((float) Math.sin(angle * 0.5), 0.0F, 0.0F, (float) Math.cos(angle * 0.5)); }

    public Quaternionf rotationY(float angle) { return set(0.0F, (float) Math.sin(angle * 0.5), 0.0F, (float) Math.cos(angle * 0.5)); }

    public Quaternionf rotationZ(float angle) { return set(0.0F, 0.0F, (float) Math.sin(angle * 0.5), (float) Math.cos(angle * 0.5)); }

    private Quaternionf set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        return this;
    }

    @Override public String toString() { return "(" + x + " " + y + " " + z + " " + w + ")"; }
}
