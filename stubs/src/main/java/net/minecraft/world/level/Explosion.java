// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/** An explosion as it was made: where, how big and what it may break. */
public record Explosion(Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
}
