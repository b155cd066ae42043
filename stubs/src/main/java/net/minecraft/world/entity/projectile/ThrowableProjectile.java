// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public class ThrowableProjectile extends Projectile {
    public ThrowableProjectile(Level level) {
        super(level);
    }
}
