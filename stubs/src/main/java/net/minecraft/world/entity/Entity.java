package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's entity: an id, a level, a position and a facing. */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    public int tickCount;

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /** The eye height above the feet; entities without eyes keep 0. */
    public float getEyeHeight() { return 0.0F; }

    /**
     * Unlike Minecraft, partialTick is ignored, so there is no interpolation from the previous
     * tick's position.
     */
    public Vec3 getEyePosition() { return position.add(0.0, getEyeHeight(), 0.0); }

    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    /** The unit vector the entity looks along, from its pitch (xRot) and yaw (yRot). */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(), getYRot()); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * (float) (Math.PI / 180.0);
        float yaw = -yRot * (float) (Math.PI / 180.0);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /**
     * This only counts ticks, while Minecraft's Entity.tick also runs baseTick's fire, fluid and
     * portal handling.
     */
    public void tick() { tickCount++; }
}
