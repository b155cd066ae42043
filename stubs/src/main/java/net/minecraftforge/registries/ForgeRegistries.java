// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.registries;

import net.minecraft.world.item.enchantment.Enchantment;

public class ForgeRegistries {
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>();
}
