/*
 * Listens for block-break events and, when the breaking player's main-hand stack carries this
 * enchantment and the broken block is one specific block, may lower that stack's damage value by
 * 2. The restriction overrides read this enchantment's server config: DISABLED fails both
 * application checks, only ENABLED permits books, and only TREASURE marks it as treasure. The cost
 * and the maximum level are fixed values.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Breaking one particular block while the held stack carries this enchantment may restore a little
 * durability to that stack.
 */
@Mod.EventBusSubscriber(modid = "randomenchants2")
public class StoneLover extends Enchantment {

    public StoneLover(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slot) {super(rarity, category, slot);}
    @Override
    public int m_6183_(int level) {return 15;}
    @Override
    public int m_6586_() {return 1;}

    // RESTRICTION
    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.stoneLoverConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.stoneLoverConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }
    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.stoneLoverConfig.get() == ModConfig.Restriction.ENABLED;
    }
    @Override
    public boolean m_6591_() { // TREASURE
        return ModConfig.ServerConfig.stoneLoverConfig.get() == ModConfig.Restriction.TREASURE;
    }


    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // Rejects SolarEnchant on top of whatever the parent check already rejects.
        return !(enchantment instanceof SolarEnchant) && super.m_5975_(enchantment);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        // Break events without a player are ignored.
        if (player != null) {
            ItemStack mainHandItem = player.m_21205_();
            // A stack without this enchantment reads as level 0 and is skipped below. Any positive
            // level behaves the same, since the level is not used past this check.
            int mainHandLevel = EnchantmentHelper.m_44843_(ModEnchantments.STONE_LOVER.get(), mainHandItem);

            if (mainHandLevel > 0) {
                Block block = event.getState().m_60734_();

                // Compares by identity against stone, so every other block does nothing.
                if (block == Blocks.f_50069_) {
                    // The draw is kept as a double while the bound is the float literal 0.8f. Java
                    // widens the float for the comparison, so the bound is 0.8f's double value,
                    // not exactly 0.8.
                    double roll = player.m_217043_().m_188501_();
                    // The random draw is compared against 0.8.
                    if (roll < 0.8f) {
                        // The amount is fixed and ignores the level. For example, damage 5 becomes
                        // 3, and damage 1 becomes 0.
                        int repairAmount = 2;
                        // Lowers the value by 2, clamped at 0 so it never goes negative.
                        mainHandItem.m_41721_(Math.max(0, mainHandItem.m_41773_() - repairAmount));

                        // This runs after each successful damage change, always with the value 5.
                        mainHandItem.m_41754_(5);
                    }
                }
            }
        }
    }
}
