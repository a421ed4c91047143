/*
 * An immutable double vector whose operations each return a new Vec3; unlike Minecraft's, it does
 * not override equals or hashCode, so equals compares identity, not coordinates.
 */
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

/** Stand-in for Minecraft's double vector. */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }

    public static Vec3 atBottomCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }

    public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }

    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public double lengthSqr() { return x * x + y * y + z * z; }

    /** The unit vector in this direction, or ZERO for a (near) zero vector. */
    public Vec3 normalize() {
        double length = length();
        return length < 1.0E-5 ? ZERO : new Vec3(x / length, y / length, z / length);
    }

    public Vec3 cross(Vec3 other) { return new Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x); }

    public double distanceTo(Vec3 other) { return subtract(other).length(); }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
