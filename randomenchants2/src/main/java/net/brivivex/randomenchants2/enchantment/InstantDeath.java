/*
 * Defines a config-gated enchantment that reacts when a player whose m_21205_ stack carries
 * INSTANT_DEATH hits a living target in melee or with an arrow. In that case it passes 0 to the
 * target's m_21153_. On the arrow path, the arrow is then removed with reason DISCARDED; the melee
 * path changes only the target. Under DISABLED all four config checks return false. ENABLED allows
 * books, and TREASURE sets the treasure flag instead.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class InstantDeath extends Enchantment {

    public InstantDeath(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slotTypes) {
        super(rarity, category, slotTypes);
    }

    // Maximum level
    @Override
    public int m_6586_(){
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED config returns false before the superclass check on the stack is reached.
        return ModConfig.ServerConfig.instantDeathConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.instantDeathConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Books accept it only under ENABLED. TREASURE instead makes it treasure-only.
        return ModConfig.ServerConfig.instantDeathConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        // This is true only under TREASURE, which is also the value under which isAllowedOnBooks
        // refuses books.
        return ModConfig.ServerConfig.instantDeathConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    public int m_6183_(int level) {
        // Every level argument gives the same value, 15.
        return 15;
    }

    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        Entity arrow = event.getEntity();
        // The listed projectile types end in the empty branch. Checking ThrownTrident here keeps
        // tridents from reaching the AbstractArrow branch.
        if (arrow instanceof ThrowableProjectile ||
                arrow instanceof Fireball ||
                arrow instanceof DragonFireball ||
                arrow instanceof ThrownTrident ||
                arrow instanceof FireworkRocketEntity ||
                arrow instanceof FishingHook) {
        } else if (arrow instanceof AbstractArrow) {
            // An arrow with no owner casts to null and fails the Player test, so it has no effect.
            LivingEntity shooter = (LivingEntity) ((AbstractArrow) arrow).m_37282_();
            // The Player test guards m_21205_ and the ENTITY test guards the EntityHitResult cast.
            // The stack checked is whatever the shooter holds when the arrow lands.
            if (shooter instanceof Player &&
                    EnchantmentHelper.m_44843_(ModEnchantments.INSTANT_DEATH.get(), shooter.m_21205_()) > 0 &&
                    event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {
                Entity target = ((EntityHitResult) event.getRayTraceResult()).m_82443_();
                if (target instanceof LivingEntity) {
                    ((LivingEntity) target).m_21153_(0);
                    // The arrow is removed only after the target has been given 0, and only when
                    // the hit entity is a LivingEntity. An arrow hitting any other entity is left
                    // in place.
                    arrow.m_142687_(Entity.RemovalReason.DISCARDED);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        Entity target = event.getTarget();

        if (target instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) target;
            Entity entity = event.getEntity();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                ItemStack heldItem = player.m_21205_();

                if (EnchantmentHelper.m_44843_(ModEnchantments.INSTANT_DEATH.get(), heldItem) > 0) {
                    // The melee path has no projectile to discard, so passing 0 to m_21153_ is its
                    // only action.
                    livingTarget.m_21153_(0);
                }
            }
        }
    }
}
