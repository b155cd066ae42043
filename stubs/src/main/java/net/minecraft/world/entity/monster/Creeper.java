// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public boolean powered;

    public Creeper(Level level) {
        super(level);
    }

    public boolean m_7090_() {
        return powered;
    }
}
