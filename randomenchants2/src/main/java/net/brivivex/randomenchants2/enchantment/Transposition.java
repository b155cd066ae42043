package net.brivivex.randomenchants2.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Named only in other enchantments' compatibility checks; nothing registers it.
 */
public class Transposition extends Enchantment {
    public Transposition(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }
}
