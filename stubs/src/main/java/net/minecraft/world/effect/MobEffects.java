// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19603_ = new MobEffect();
    public static final MobEffect f_19620_ = new MobEffect();
    public static final MobEffect f_19597_ = new MobEffect();
    public static final MobEffect f_19599_ = new MobEffect();
    public static final MobEffect f_19613_ = new MobEffect();
    public static final MobEffect f_19610_ = new MobEffect();
}
