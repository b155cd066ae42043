// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    protected AbstractArrow(Level level) {
        super(level);
    }

    public double m_36789_() { return baseDamage; }
    public void m_36781_(double damage) { baseDamage = damage; }
}
