/*
 * Defines a single-level enchantment, gated by equalMineConfig, that scales block-breaking speed
 * by the block's hardness when the player's main-hand item carries it. Hardness is capped at 1
 * before multiplying. Blocks of hardness 1 or more keep their original speed, while softer blocks
 * break more slowly.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class EqualMine extends Enchantment {
    public EqualMine(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Returns 15 whatever the level.
        return 15;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.equalMineConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.equalMineConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.equalMineConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        return ModConfig.ServerConfig.equalMineConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack heldItem = player.m_21205_();
        BlockState state = event.getState();
        float hardness = state.m_60734_().m_155943_();


        // A block of hardness 0 keeps its speed, so it still breaks at once.
        if (hardness != 0 && EnchantmentHelper.m_44843_(ModEnchantments.EQUAL_MINE.get(), heldItem) > 0) {
            float oldSpeed = event.getOriginalSpeed();
            // The cap keeps hard blocks from being sped up: hardness 50 becomes 1, and the speed
            // stays as it was.
            if (hardness > 1) {
                hardness = 1.0F;
            }
            // Example: hardness 0.5 with an original speed of 8 gives 4, halving the speed for
            // that block.
            float newSpeed = hardness * oldSpeed;
            event.setNewSpeed(newSpeed);
        }
    }
}
