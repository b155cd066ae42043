// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(Level level) {
        super(level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() { return owner; }
    public Entity m_37282_() { return owner; }

    /** Sets the motion to the given direction at the given speed; the random spread is left out. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity));
    }
}
