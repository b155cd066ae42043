// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public Entity hookedIn;

    public FishingHook(Player player, Level level) {
        super(level);
        setOwner(player);
        player.f_36083_ = this;
    }

    public Entity m_37170_() {
        return hookedIn;
    }
}
