// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, motion, rotation and size are plain state; nothing here moves an entity by itself.
 */
public class Entity {
    public enum RemovalReason { DISCARDED }

    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean onGround;
    private RemovalReason removalReason;
    protected float width = 0.6F, height = 1.8F;
    /**
     * This source is seeded with 0, so rolls repeat from run to run. It is also public and
     * reassignable. Minecraft's entity random is unseeded and final.
     */
    public RandomSource random = RandomSource.create(0);
    public int f_19797_;
    public boolean f_19864_;

    public Entity(Level level) {
        this.level = level;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    /** The block under the entity's feet. */
    public BlockPos m_20097_() {
        return BlockPos.containing(x, y - 0.2, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float m_20206_() {
        return height;
    }

    public float m_20192_() {
        return m_20236_(m_20089_());
    }

    public float m_20236_(Pose pose) {
        return height * 0.85F;
    }

    public Pose m_20089_() {
        return Pose.STANDING;
    }

    public double m_20238_(Vec3 point) {
        double dx = x - point.f_82479_, dy = y - point.f_82480_, dz = z - point.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public Level m_9236_() { return level; }
    public Level m_20193_() { return level; }

    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
