// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(int maxDamage) {
        super(maxDamage);
    }
}
