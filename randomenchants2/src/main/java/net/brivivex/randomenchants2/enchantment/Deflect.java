/*
 * Defines a single-level enchantment, gated by deflectConfig, and a handler that turns projectiles
 * away from a player who has it. The handler acts when a projectile hits a Player for whom
 * EnchantUtils.hasEnch reports this enchantment. It replaces the projectile's motion, negates
 * three fields on an AbstractHurtingProjectile, and cancels the impact event.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.util.EnchantUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Deflect extends Enchantment {
    public Deflect(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Returns 30 at every level; the enchantment has only one level.
        return 30;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.deflectConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.deflectConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.deflectConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        return ModConfig.ServerConfig.deflectConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent
    public static void deflect(ProjectileImpactEvent e) {
        // Block hits and misses pass through untouched.
        if (!(e.getRayTraceResult() instanceof EntityHitResult)) {
            return;
        }

        Entity projectile = e.getEntity();
        Entity target = ((EntityHitResult) e.getRayTraceResult()).m_82443_();
        if (!(target instanceof Player)) {
            return;
        }

        Player player = (Player) target;

        // Any projectile type qualifies here; only the target being a Player and the enchantment
        // check decide.
        if (EnchantUtils.hasEnch(player, ModEnchantments.DEFLECT.get())) {
            Vec3 projectileMotion = projectile.m_20184_();
            // The current motion is replaced by its m_82490_(-1) result before the event is
            // cancelled, so the projectile leaves with that motion.
            projectile.m_20256_(projectileMotion.m_82490_(-1));

            if (projectile instanceof AbstractHurtingProjectile hurtingProjectile) {
                // The motion change alone would leave these three fields as they were, so each one
                // is negated alongside it.
                hurtingProjectile.f_36813_ *= -1;
                hurtingProjectile.f_36814_ *= -1;
                hurtingProjectile.f_36815_ *= -1;
            }

            // Cancelling the event keeps the impact from being processed, so this projectile does
            // not land its hit on the player.
            e.setCanceled(true);
        }
    }
}
