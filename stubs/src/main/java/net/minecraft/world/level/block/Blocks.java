// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(0.0F);
    public static final Block f_50069_ = new Block(1.5F);
    public static final Block f_50080_ = new Block(50.0F);
}
