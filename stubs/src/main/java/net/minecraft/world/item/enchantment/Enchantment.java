// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }

    private final EnchantmentCategory category;
    final EquipmentSlot[] slots;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.category = category;
        this.slots = slots;
    }

    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    public int m_6586_() {
        return 1;
    }

    public boolean m_6591_() {
        return false;
    }

    public boolean m_6081_(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    protected boolean m_5975_(Enchantment other) {
        return this != other;
    }

    /** Two enchantments go on one item only when each accepts the other. */
    public final boolean isCompatibleWith(Enchantment other) {
        return m_5975_(other) && other.m_5975_(this);
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    public boolean isAllowedOnBooks() {
        return true;
    }
}
