/*
 * Gradually repairs gear carrying this enchantment during the day or under strong light. On each
 * player tick on the server, the handler reads the six hand and armor stacks. It continues only if
 * at least one of them passes the m_41768_ check and carries the enchantment. Then, on every
 * twentieth value of the player's f_19797_ counter, when it is day or light is high enough, it
 * lowers each stack's value by twice its own enchantment level. The restriction overrides use the
 * solar config value to decide application, books and treasure.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.MendingEnchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class SolarEnchant extends Enchantment {

    /**
     * Repair runs only on ticks where the player's f_19797_ value is a multiple of this, so passes
     * are 20 apart.
     */
    private static final int REPAIR_COOLDOWN = 20;

    public SolarEnchant(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] equipmentSlots) {super(rarity, category, equipmentSlots);}
    @Override
    public int m_6183_(int level) {return 5 + (level - 1) * 8;}
    @Override
    public int m_6586_() {return 5;}

    // RESTRICTION
    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.solarEnchantConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.solarEnchantConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }
    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.solarEnchantConfig.get() == ModConfig.Restriction.ENABLED;
    }
    @Override
    public boolean m_6591_() { // TREASURE
        return ModConfig.ServerConfig.solarEnchantConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // Rejects Randomness, Mending, Eternal and Torches before deferring to the parent's check.
        return !(enchantment instanceof Randomness) && !(enchantment instanceof MendingEnchantment) &&
                !(enchantment instanceof Eternal) && !(enchantment instanceof Torches) && super.m_5975_(enchantment);
    }
    @SubscribeEvent
    public static void applySolarEnchant(TickEvent.PlayerTickEvent event) {
        // Player ticks fire at both START and END. Working only at START keeps the repair from
        // being applied twice in one tick.
        if (event.phase != TickEvent.Phase.START) return;

        // Runs only on the server side.
        if (!event.player.m_20193_().m_5776_()) {
            Level world = event.player.m_20193_();
            // day time keeps counting across days, so take the time within the current day
            long time = world.m_46468_() % 24000L;
            // The first 12000 of each 24000 counts as day. A time of 30500 leaves 6500 and is day,
            // while 42000 leaves 18000 and is not. A negative remainder also counts as night.
            boolean isDaytime = time >= 0 && time < 12000;
            ItemStack mainHandItem = event.player.m_21205_();
            ItemStack offHandItem = event.player.m_21206_();
            ItemStack head = event.player.m_6844_(EquipmentSlot.HEAD);
            ItemStack chest = event.player.m_6844_(EquipmentSlot.CHEST);
            ItemStack legs = event.player.m_6844_(EquipmentSlot.LEGS);
            ItemStack feet = event.player.m_6844_(EquipmentSlot.FEET);

            // At least one of the six stacks must be damaged and carry the enchantment before
            // anything is repaired.
            if ((mainHandItem.m_41768_() && EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), mainHandItem) > 0) ||
                    (offHandItem.m_41768_() && EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), offHandItem) > 0) ||
                    (head.m_41768_() && EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), head) > 0) ||
                    (chest.m_41768_() && EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), chest) > 0) ||
                    (legs.m_41768_() && EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), legs) > 0) ||
                    (feet.m_41768_() && EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), feet) > 0)) {

                // Levels are read for all six stacks, not just the one that passed the gate. A
                // stack without the enchantment gets level 0 and so a repair of 0.
                int mainHandLevel = EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), mainHandItem);
                int offHandLevel = EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), offHandItem);
                int headLevel = EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), head);
                int chestLevel = EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), chest);
                int legsLevel = EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), legs);
                int feetLevel = EnchantmentHelper.m_44843_(ModEnchantments.SOLAR_ENCHANT.get(), feet);

                BlockPos playerPos = event.player.m_20183_();
                // Both light readings are taken at the player's block position.
                int skyLight = world.m_45517_(LightLayer.SKY, playerPos);
                int blockLight = world.m_45517_(LightLayer.BLOCK, playerPos);

                // Outside daytime, repair still runs when both sky and block light reach 8; either
                // one alone is not enough.
                if (isDaytime || (skyLight >= 8 && blockLight >= 8)) {
                    if (event.player.f_19797_ % REPAIR_COOLDOWN == 0) {
                        int mainHandRepair = 2 * mainHandLevel;
                        int offHandRepair = 2 * offHandLevel;
                        int headRepair = 2 * headLevel;
                        int chestRepair = 2 * chestLevel;
                        int legsRepair = 2 * legsLevel;
                        int feetRepair = 2 * feetLevel;

                        // Each stack's m_41773_ value is reduced by its repair and written back
                        // through m_41721_, floored at 0. For example, level 3 with value 5 gives
                        // max(0, 5 - 6) = 0, and a level 0 stack gets its own value written back
                        // unchanged.
                        mainHandItem.m_41721_(Math.max(0, mainHandItem.m_41773_() - mainHandRepair));
                        offHandItem.m_41721_(Math.max(0, offHandItem.m_41773_() - offHandRepair));
                        head.m_41721_(Math.max(0, head.m_41773_() - headRepair));
                        chest.m_41721_(Math.max(0, chest.m_41773_() - chestRepair));
                        legs.m_41721_(Math.max(0, legs.m_41773_() - legsRepair));
                        feet.m_41721_(Math.max(0, feet.m_41773_() - feetRepair));
                    }
                }
            }
        }
    }
}
