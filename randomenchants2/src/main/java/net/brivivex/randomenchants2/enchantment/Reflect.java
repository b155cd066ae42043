/*
 * Defines an enchantment gated by reflectConfig, plus a projectile-impact handler that sends
 * arrows back from an off-hand stack. It acts when an AbstractArrow hits a Player whose off-hand
 * stack has REFLECT and is the stack in use. A new Arrow owned by the player is then spawned 1.0
 * above the player's position, aimed opposite the incoming direction, with twice the incoming base
 * damage. m_41622_ is called on the off-hand stack with 1, and the impact result is set to
 * DEFAULT.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.util.EnchantUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Reflect extends Enchantment {

    public Reflect(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot[] pApplicableSlots) {
        super(pRarity, pCategory, pApplicableSlots);
    }

    /**
     * Returns 15 for every level passed in.
     */
    public int m_6183_(int pLevel) {
        return 15;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED setting rejects every stack before the parent check. Any other setting defers
        // to the parent.
        if (ModConfig.ServerConfig.reflectConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        if (ModConfig.ServerConfig.reflectConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED lets it go on books.
        return ModConfig.ServerConfig.reflectConfig.get() == ModConfig.Restriction.ENABLED;
    }

    /**
     * True only under TREASURE.
     */
    public boolean m_6591_() {
        return ModConfig.ServerConfig.reflectConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Block hits and misses fall through untouched.
        if (event.getRayTraceResult() instanceof EntityHitResult) {
            EntityHitResult entityHitResult = (EntityHitResult) event.getRayTraceResult();
            Entity targetEntity = entityHitResult.m_82443_();
            Entity projectile = event.getEntity();
            if (projectile instanceof AbstractArrow && targetEntity instanceof Player) {
                Player player = (Player) targetEntity;
                ItemStack shield = player.m_21120_(InteractionHand.OFF_HAND);
                if (EnchantUtils.hasEnch(shield, ModEnchantments.REFLECT.get())) {
                    // Reversing the normalized motion gives a unit vector pointing back along the
                    // arrow's path. Incoming (0, 0, 1) becomes (0, 0, -1).
                    Vec3 originalDirection = projectile.m_20184_().m_82541_();
                    Vec3 reflectedDirection = originalDirection.m_82490_(-1.0);

                    // Reflection needs the player to be using the same stack as the
                    // off-hand shield. Otherwise the arrow hits normally.
                    if (player.m_6117_() && player.m_21211_() == shield) {
                        float originalDamage = (float) ((AbstractArrow) projectile).m_36789_();
                        // Doubles the incoming arrow's base damage, so 2.0 becomes 4.0.
                        float reflectedDamage = originalDamage * 2.0F;

                        // The player is passed as the new arrow's owner, so the original shooter
                        // has no tie to the reflected arrow.
                        AbstractArrow reflectedArrow = new Arrow(player.m_20193_(), player);
                        reflectedArrow.m_6034_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_());
                        // The reversed unit direction is passed to m_6686_ with 1.5 and 0.
                        reflectedArrow.m_6686_(reflectedDirection.f_82479_, reflectedDirection.f_82480_, reflectedDirection.f_82481_, 1.5f, 0.0f);
                        reflectedArrow.m_36781_(reflectedDamage); // Set the new damage for the reflected arrow
                        shield.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.OFFHAND));
                        player.m_9236_().m_7967_(reflectedArrow);
                        // The original arrow is neither removed nor cancelled here. Only its
                        // impact result is set to DEFAULT.
                        event.setImpactResult(ProjectileImpactEvent.ImpactResult.DEFAULT);
                    }
                }
            }
        }
    }
}
