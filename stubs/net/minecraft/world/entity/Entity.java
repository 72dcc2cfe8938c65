// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.Entity
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A thing in a level: its type, position, look, id, Forge's persistent data and its crouching flag. */
public abstract class Entity {
    /** Standing eye height of a player, which is where rays start. */
    private static final double EYE_HEIGHT = 1.62;

    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float xRot;
    private float yRot;
    protected UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData;
    private boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Every entity's eyes sit 1.62 above its feet here, while Minecraft uses each entity's own eye
     * height, which changes with pose.
     */
    public double getEyeY() {
        return y + EYE_HEIGHT;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The unit vector the entity looks along, from its pitch and yaw. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        int quarter = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getStringUUID */
    public String m_20149_() {
        return uuid.toString();
    }

    /** Forge: data that mods keep on the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return shiftKeyDown;
    }

    /** hasPermissions: only players have any. */
    public boolean m_20310_(int level) {
        return false;
    }

}
