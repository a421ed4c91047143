package net.minecraft.world.phys.shapes;

/** Stand-in for a block shape: one box, in block units. */
public final class VoxelShape {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     * On an empty shape min and max give 0 here, where Minecraft gives infinities.
     */
    public double max(net.minecraft.core.Direction.Axis axis) {
        return switch (axis) {
            case X -> maxX;
            case Y -> maxY;
            case Z -> maxZ;
        };
    }

    public double min(net.minecraft.core.Direction.Axis axis) {
        return switch (axis) {
            case X -> minX;
            case Y -> minY;
            case Z -> minZ;
        };
    }

    public boolean isEmpty() { return minX >= maxX || minY >= maxY || minZ >= maxZ; }
}
