// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    /** An item that wears out after maxDamage uses, or never when it is 0. */
    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
