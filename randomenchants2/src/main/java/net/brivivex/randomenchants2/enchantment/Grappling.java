/*
 * Defines an enchantment whose availability follows the grapplingConfig server setting, plus a
 * static right-click handler. Every check reads the setting on each call, so a config change takes
 * effect without rebuilding the enchantment. The handler acts when a player right-clicks holding a
 * FishingRodItem that has GRAPPLING and their hook f_36083_ is grounded. It then sets the player's
 * motion to the block offset from player to hook and sets f_19864_.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Grappling extends Enchantment {

    public Grappling(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot[] pApplicableSlots) {
        super(pRarity, pCategory, pApplicableSlots);
    }

    /**
     * Returns 30 for every level passed in.
     */
    public int m_6183_(int pLevel) {
        return 30;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED setting rejects every stack before the parent check runs. Any other setting
        // defers to the parent.
        if (ModConfig.ServerConfig.grapplingConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        // Applies the same DISABLED gate as m_6081_, here to enchanting-table placement.
        if (ModConfig.ServerConfig.grapplingConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Books are allowed only under ENABLED. The treasure check is true only under TREASURE, so
        // these two methods never both return true.
        return ModConfig.ServerConfig.grapplingConfig.get() == ModConfig.Restriction.ENABLED;
    }

    /**
     * True only under TREASURE.
     */
    public boolean m_6591_() {
        return ModConfig.ServerConfig.grapplingConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack heldItem = player.m_21205_();
        if (heldItem.m_41720_() instanceof FishingRodItem){
            if (EnchantmentHelper.m_44843_(ModEnchantments.GRAPPLING.get(), heldItem) > 0) {
                FishingHook hookEntity = player.f_36083_;
                // A hook must exist and be on the ground. With no hook cast, the click does nothing
                // extra.
                if (hookEntity!=null&&hookEntity.m_20096_()) {
                    Vec3i hookPos = hookEntity.m_20097_();
                    Vec3i playerPos = player.m_20097_();
                    // The offset uses whole block coordinates from m_20097_, so motion is an
                    // integer difference. A player at (10, 64, 10) and a hook at (15, 64, 12) give
                    // a motion of (5, 0, 2), applied in one step.
                    double dx = hookPos.m_123341_() - playerPos.m_123341_();
                    double dy = hookPos.m_123342_() - playerPos.m_123342_();
                    double dz = hookPos.m_123343_() - playerPos.m_123343_();
                    player.m_20334_(dx, dy, dz);
                    player.f_19864_ = true;

                    // Reads the block state at the hook's block position. Unless m_60795_ holds
                    // for it, the same motion and flag are set again with unchanged dx, dy and dz.
                    BlockPos blockPos = new BlockPos(hookPos);
                    BlockState blockState = player.m_9236_().m_8055_(blockPos);
                    if (!blockState.m_60795_()) {
                        player.m_20334_(dx, dy, dz);
                        player.f_19864_ = true;
                    }
                }
            }
        }
    }
}
