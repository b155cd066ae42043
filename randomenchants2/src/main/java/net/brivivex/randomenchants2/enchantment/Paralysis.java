/*
 * Defines a config-gated enchantment that reacts when a player whose m_21205_ stack carries
 * PARALYSIS hits a living target in melee or with an arrow. In that case applyEffects adds five
 * MobEffects to the target. The two handlers share the same owner and enchantment checks and
 * differ only in how they find the target. The melee handler takes it from the attack event, and
 * the arrow handler from the EntityHitResult. Under DISABLED all four config checks return false.
 * ENABLED allows books, and TREASURE sets the treasure flag instead.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
public class Paralysis extends Enchantment {

    public Paralysis(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slotTypes) {
        super(rarity, category, slotTypes);
    }

    // Maximum level
    @Override
    public int m_6586_(){
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Because of the short-circuit, the superclass check on the stack is consulted only when
        // the config is not DISABLED.
        return ModConfig.ServerConfig.paralysisConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.paralysisConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED allows books. Under TREASURE, books are refused and it is treasure-only.
        return ModConfig.ServerConfig.paralysisConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        // This returns true only under TREASURE. Under ENABLED, isAllowedOnBooks is true instead,
        // and under DISABLED neither is true.
        return ModConfig.ServerConfig.paralysisConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    public int m_6183_(int level) {
        // The level argument does not affect the result, which is always 15.
        return 15;
    }

    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        Entity arrow = event.getEntity();
        // Projectiles of the listed types fall into the empty branch and are ignored. Listing
        // ThrownTrident here means it never reaches the AbstractArrow branch.
        if (arrow instanceof ThrowableProjectile ||
                arrow instanceof Fireball ||
                arrow instanceof DragonFireball ||
                arrow instanceof ThrownTrident ||
                arrow instanceof FireworkRocketEntity ||
                arrow instanceof FishingHook) {
        } else if (arrow instanceof AbstractArrow) {
            // An ownerless arrow casts to null and fails the Player test below, so nothing is
            // applied.
            LivingEntity shooter = (LivingEntity) ((AbstractArrow) arrow).m_37282_();
            // The && order lets the Player test guard the m_21205_ call and the ENTITY test guard
            // the EntityHitResult cast. The shooter's stack is read at impact time, so it is
            // whatever the player holds when the arrow lands.
            if (shooter instanceof Player &&
                    EnchantmentHelper.m_44843_(ModEnchantments.PARALYSIS.get(), shooter.m_21205_()) > 0 &&
                    event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {
                Entity target = ((EntityHitResult) event.getRayTraceResult()).m_82443_();
                if (target instanceof LivingEntity) {
                    applyEffects((LivingEntity) target);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        Entity target = event.getTarget();

        // The same LivingEntity and Player checks as the arrow path apply here, but the stack read
        // is the attacker's m_21205_ stack at the moment of the attack.
        if (target instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) target;
            Entity entity = event.getEntity();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                ItemStack heldItem = player.m_21205_();

                if (EnchantmentHelper.m_44843_(ModEnchantments.PARALYSIS.get(), heldItem) > 0) {
                    applyEffects(livingTarget);
                }
            }
        }
    }

    /**
     * Adds five effects one after another without looking at what the target already has. Each
     * lasts 200 ticks, which is 10 seconds at 20 ticks per second, and they differ only in effect
     * and amplifier.
     */
    private static void applyEffects(LivingEntity entity) {
        MobEffect jump = MobEffects.f_19603_;
        MobEffect slowness = MobEffects.f_19597_;
        MobEffect fatigue = MobEffects.f_19599_;
        MobEffect weakness = MobEffects.f_19613_;
        MobEffect blindness = MobEffects.f_19610_;

        entity.m_7292_(new MobEffectInstance(jump, 200, 128));
        entity.m_7292_(new MobEffectInstance(slowness, 200, 5));
        entity.m_7292_(new MobEffectInstance(fatigue, 200, 4));
        entity.m_7292_(new MobEffectInstance(weakness, 200, 20));
        entity.m_7292_(new MobEffectInstance(blindness, 200, 10));
    }
}
