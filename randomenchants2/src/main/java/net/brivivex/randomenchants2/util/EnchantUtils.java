/*
 * Static checks that ask EnchantmentHelper for an enchantment's value on an item stack or living
 * entity, and compare a value read from the entity's level at its position against 8.
 */
package net.brivivex.randomenchants2.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class EnchantUtils {

    /**
     * A null enchantment returns false without calling EnchantmentHelper; otherwise any value
     * above zero counts as present.
     */
    public static boolean hasEnch(ItemStack stack, Enchantment ench) {
        return ench != null && EnchantmentHelper.m_44843_(ench, stack) > 0;
    }

    public static boolean hasEnch(LivingEntity entity, Enchantment ench) {
        return ench != null && EnchantmentHelper.m_44836_(ench, entity) > 0;
    }

    /**
     * True for values 0 through 7; a value of 8 or more returns false.
     */
    public static boolean isDark(LivingEntity entity) {
        BlockPos loc = entity.m_20183_();
        Level level = entity.m_20193_();
        int lightLevel = level.m_7146_(loc);
        return lightLevel < 8;
    }

}
