/*
 * Defines a config-gated enchantment that reacts when a player whose m_21205_ stack carries
 * FLOATING hits a living target in melee or with an arrow. In that case it applies the effect from
 * applyEffects to the target. It then takes the target's m_20097_ position, adds 256 to the middle
 * coordinate, and passes the result to m_6021_. Both handlers keep that order, effect first and
 * position change second. Under DISABLED all four config checks return false. ENABLED allows
 * books, and TREASURE sets the treasure flag instead.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.core.BlockPos;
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
public class Floating extends Enchantment {

    public Floating(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slotTypes) {
        super(rarity, category, slotTypes);
    }

    // Maximum level
    @Override
    public int m_6586_(){
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED config short-circuits before the superclass check on the stack.
        return ModConfig.ServerConfig.floatingConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.floatingConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED allows books. TREASURE keeps it off books and makes it treasure-only.
        return ModConfig.ServerConfig.floatingConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        // Under TREASURE this returns true while isAllowedOnBooks returns false. Under ENABLED the
        // reverse holds, and under DISABLED both are false.
        return ModConfig.ServerConfig.floatingConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    public int m_6183_(int level) {
        // Returns 15 for every level argument.
        return 15;
    }

    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        Entity arrow = event.getEntity();
        // The excluded projectile types hit the empty branch. Listing ThrownTrident before the
        // AbstractArrow test keeps tridents out of the effect path.
        if (arrow instanceof ThrowableProjectile ||
                arrow instanceof Fireball ||
                arrow instanceof DragonFireball ||
                arrow instanceof ThrownTrident ||
                arrow instanceof FireworkRocketEntity ||
                arrow instanceof FishingHook) {
        } else if (arrow instanceof AbstractArrow) {
            // An ownerless arrow casts to null and then fails the Player check, so nothing
            // happens.
            LivingEntity shooter = (LivingEntity) ((AbstractArrow) arrow).m_37282_();
            // The short-circuit order lets the Player test guard m_21205_ and the ENTITY test
            // guard the EntityHitResult cast. The stack checked is the shooter's current one at
            // impact time.
            if (shooter instanceof Player &&
                    EnchantmentHelper.m_44843_(ModEnchantments.FLOATING.get(), shooter.m_21205_()) > 0 &&
                    event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {
                Entity target = ((EntityHitResult) event.getRayTraceResult()).m_82443_();
                if (target instanceof LivingEntity) {
                    applyEffects((LivingEntity) target);
                    // The position is read after applyEffects has run. For a BlockPos of 10, 64,
                    // -5, m_6021_ receives 10, 320, -5. The coordinates passed are the BlockPos
                    // integers, not the entity's exact position.
                    BlockPos targetPos = target.m_20097_();
                    target.m_6021_(targetPos.m_123341_(), targetPos.m_123342_() + 256, targetPos.m_123343_());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        // Melee counterpart of onArrowImpact. It uses the same LivingEntity and Player checks,
        // reads the attacker's m_21205_ stack, and applies the same position change to the target.
        Entity target = event.getTarget();

        if (target instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) target;
            Entity entity = event.getEntity();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                ItemStack heldItem = player.m_21205_();

                if (EnchantmentHelper.m_44843_(ModEnchantments.FLOATING.get(), heldItem) > 0) {
                    applyEffects(livingTarget);
                    BlockPos targetPos = target.m_20097_();
                    livingTarget.m_6021_(targetPos.m_123341_(), targetPos.m_123342_() + 256, targetPos.m_123343_());
                }
            }
        }
    }

    private static void applyEffects(LivingEntity entity) {
        MobEffect levitation = MobEffects.f_19620_;

        // The effect lasts 200 ticks, which is 10 seconds, at amplifier 2.
        entity.m_7292_(new MobEffectInstance(levitation, 200, 2));
    }
}
