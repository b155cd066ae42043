/*
 * Defines an enchantment whose availability depends on the server config value
 * cursedJumpingConfig, and which reacts to melee hits and arrow impacts. Two static handlers run
 * through the event bus subscriber. Each checks whether the attacking player's m_21205_ stack
 * carries CURSED_JUMPING and, if it does, passes the living target to applyEffects. The config is
 * read on every call and nothing is cached. Under DISABLED all four config-based checks return
 * false.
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
public class CursedJumping extends Enchantment {

    public CursedJumping(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slotTypes) {
        super(rarity, category, slotTypes);
    }

    // Maximum level
    @Override
    public int m_6586_(){
        return 1;
    }

    /**
     * Because of the short-circuit, the superclass check on the stack runs only when the config is
     * not DISABLED.
     */
    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.cursedJumpingConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.cursedJumpingConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Books accept it only under ENABLED. Under TREASURE it stays off books, while the treasure
        // check returns true.
        return ModConfig.ServerConfig.cursedJumpingConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        // This is true only under TREASURE. Together with isAllowedOnBooks, ENABLED gives books
        // without the treasure flag, TREASURE gives the reverse, and DISABLED gives neither.
        return ModConfig.ServerConfig.cursedJumpingConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    public int m_6183_(int level) {
        // The level argument is ignored, so every level returns 15.
        return 15;
    }

    @Override
    public boolean m_5975_(Enchantment enchantment) {
        // Returns false for any Paralysis, Transposition or Teleportation instance without asking
        // the superclass. Every other enchantment gets the superclass answer.
        return !(enchantment instanceof Paralysis) && !(enchantment instanceof Transposition) && !(enchantment instanceof Teleportation) && super.m_5975_(enchantment);
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        // Acts only when the target is a LivingEntity and the event entity is a Player whose
        // m_21205_ stack gives m_44843_ above zero for CURSED_JUMPING. Otherwise the event passes
        // untouched.
        Entity target = event.getTarget();

        if (target instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) target;
            Entity entity = event.getEntity();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                ItemStack heldItem = player.m_21205_();

                if (EnchantmentHelper.m_44843_(ModEnchantments.CURSED_JUMPING.get(), heldItem) > 0) {
                    applyEffects(livingTarget);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        Entity arrow = event.getEntity();
        // The listed projectile types fall into the empty branch and are ignored. Because
        // ThrownTrident is listed here, it never reaches the AbstractArrow branch.
        if (arrow instanceof ThrowableProjectile ||
                arrow instanceof FishingHook ||
                arrow instanceof ThrownTrident ||
                arrow instanceof FireworkRocketEntity ||
                arrow instanceof Fireball ||
                arrow instanceof DragonFireball
        ) {
        } else if (arrow instanceof AbstractArrow) {
            // An ownerless arrow casts to null and then fails the Player test, so it does nothing.
            // The enchantment is read from the shooter's current m_21205_ stack at impact time,
            // not from whatever fired the arrow.
            LivingEntity shooter = (LivingEntity) ((AbstractArrow) arrow).m_37282_();
            // The && order matters. The Player test guards the m_21205_ call, and the ENTITY type
            // test guards the EntityHitResult cast on the next statement.
            if (shooter instanceof Player &&
                    EnchantmentHelper.m_44843_(ModEnchantments.CURSED_JUMPING.get(), shooter.m_21205_()) > 0 &&
                    event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {
                Entity target = ((EntityHitResult) event.getRayTraceResult()).m_82443_();
                if (target instanceof LivingEntity) {
                    applyEffects((LivingEntity) target);
                }
            }
        }
    }

    private static void applyEffects(LivingEntity entity) {
        MobEffect jump = MobEffects.f_19603_;

        // The effect lasts 40 ticks, which is 2 seconds at 20 ticks per second, at amplifier 127.
        entity.m_7292_(new MobEffectInstance(jump, 40, 127));
    }
}
