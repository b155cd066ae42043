/*
 * Defines a single-level enchantment, gated by disarmConfig, that takes the main-hand item from a
 * living target and gives a copy to the player who has the enchantment. Two handlers apply it. One
 * reacts to a melee attack through AttackEntityEvent. The other reacts to an AbstractArrow impact
 * through ProjectileImpactEvent, when the shooter's main hand holds a bow or crossbow. In both
 * paths the target's main hand is cleared only after the player's inventory accepts the copy, and
 * ender dragons are excluded.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.MultiShotEnchantment;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Disarm extends Enchantment {
    public Disarm(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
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
        return ModConfig.ServerConfig.disarmConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.disarmConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.disarmConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        // Only TREASURE returns true; ENABLED allows books instead.
        return ModConfig.ServerConfig.disarmConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    protected boolean m_5975_(Enchantment pOther) {
        // Returns false for MultiShotEnchantment and Transposition instances before the superclass
        // is asked.
        return !(pOther instanceof MultiShotEnchantment) && !(pOther instanceof Transposition) && super.m_5975_(pOther);
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        // A target that is not a LivingEntity ends the handler at once.
        if (event.getTarget() instanceof LivingEntity target) {
            LivingEntity attacker = event.getEntity();
            ItemStack targetItem = target.m_21205_();

            if (attacker instanceof Player player) {
                ItemStack heldItem = player.m_21205_();

                // The dragon check comes after the attacker is known to be a player but before any
                // item moves, so this handler never takes an ender dragon's item.
                if (target instanceof EnderDragon) {
                    return;
                }

                // Nothing happens when the target's main hand is empty.
                if (!targetItem.m_41619_() && EnchantmentHelper.m_44843_(ModEnchantments.DISARM.get(), heldItem) > 0) {
                    // The target's stack is handed to the attacker before the target's main hand
                    // is replaced with the empty stack, which happens only if the attacker's
                    // inventory takes it; reversing these two steps would hand over the replaced
                    // stack instead.
                    if (event.getEntity().m_36356_(targetItem.m_41777_())) {
                        target.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        HitResult hitResult = event.getRayTraceResult();
        Entity arrow = event.getEntity();

        // These thrown types return early; any other projectile that is not an arrow is also
        // skipped by the AbstractArrow check below.
        if (arrow instanceof ThrownEgg || arrow instanceof Snowball || arrow instanceof ThrownEnderpearl || arrow instanceof ThrownPotion || arrow instanceof ThrownExperienceBottle || arrow instanceof FishingHook || arrow instanceof FireworkRocketEntity) {
            return;
        }

        if (arrow instanceof AbstractArrow) {
            Entity shooter = ((AbstractArrow) arrow).m_19749_();

            if (hitResult instanceof EntityHitResult) {
                Entity targetEntity = ((EntityHitResult) hitResult).m_82443_();
                // The shooter's item is only examined after the target is known to be a living
                // entity that is not an ender dragon.
                if (targetEntity instanceof LivingEntity && !(targetEntity instanceof EnderDragon)) {
                    LivingEntity target = (LivingEntity) targetEntity;

                    if (shooter instanceof Player player) {
                        ItemStack heldItem = player.m_21205_();
                        if (EnchantmentHelper.m_44843_(ModEnchantments.DISARM.get(), heldItem) > 0) {
                            // bowStack and heldItem are both the shooter's main-hand stack when
                            // the arrow lands. The enchanted item and the launcher must therefore
                            // be the same bow or crossbow held at that moment.
                            ItemStack bowStack = player.m_21120_(InteractionHand.MAIN_HAND);

                            if (bowStack.m_41720_() instanceof BowItem || bowStack.m_41720_() instanceof CrossbowItem) {
                                // Unlike the melee path, this path does not check for an empty
                                // main hand first. The copy is offered, and the target's hand is
                                // cleared only if the player's inventory accepts it.
                                if (player.m_36356_(target.m_21205_().m_41777_())) {
                                    target.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
