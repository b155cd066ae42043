// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/**
 * Only six of Minecraft's categories; the per-slot armor, trident, crossbow, wearable and
 * vanishable ones are absent.
 */
public enum EnchantmentCategory {
    ARMOR { public boolean canEnchant(Item item) { return item instanceof ArmorItem; } },
    WEAPON { public boolean canEnchant(Item item) { return item instanceof SwordItem; } },
    DIGGER { public boolean canEnchant(Item item) { return item instanceof DiggerItem; } },
    FISHING_ROD { public boolean canEnchant(Item item) { return item instanceof FishingRodItem; } },
    BREAKABLE { public boolean canEnchant(Item item) { return item != null && item.getMaxDamage() > 0; } },
    BOW { public boolean canEnchant(Item item) { return item instanceof BowItem; } };

    public abstract boolean canEnchant(Item item);
}
