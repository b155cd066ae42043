/*
 * Defines an enchantment whose availability follows backToTheChamberConfig, plus a static handler
 * for projectile impacts. When an AbstractArrow shot by a player hits an entity, and the shooter's
 * main-hand item carries this enchantment, the handler may give the player one arrow stack back.
 * It then discards the arrow entity. Each override reads the config on every call, so a changed
 * setting applies to later checks.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ArrowInfiniteEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.MultiShotEnchantment;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class BackToTheChamber extends Enchantment {
    public BackToTheChamber(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Grows by 15 for each level above the first: level 1 gives 0, level 3 gives 30 and level
        // 5 gives 60.
        return 15 * (pEnchantmentLevel - 1);
    }

    @Override
    public int m_6586_() {
        // Five is the highest level, and at that level the chance in onArrowHit reaches 0.2 * 5 =
        // 1.0.
        return 5;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // DISABLED rejects every stack, both here and at the enchanting table; any other setting
        // defers to the superclass check.
        return ModConfig.ServerConfig.backToTheChamberConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.backToTheChamberConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED returns true; TREASURE and DISABLED both give false.
        return ModConfig.ServerConfig.backToTheChamberConfig.get() == ModConfig.Restriction.ENABLED;
    }

    @Override
    public boolean m_6591_() {
        // Only TREASURE returns true, so this method and isAllowedOnBooks are never true together.
        return ModConfig.ServerConfig.backToTheChamberConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    protected boolean m_5975_(Enchantment pOther) {
        // Returns false for ArrowInfiniteEnchantment and MultiShotEnchantment instances before the
        // superclass is asked.
        return !(pOther instanceof ArrowInfiniteEnchantment) && !(pOther instanceof MultiShotEnchantment) && super.m_5975_(pOther);
    }

    /**
     * Highest priority lets this handler see the impact before the default-priority subscribers in
     * Deflect and Disarm.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onArrowHit(ProjectileImpactEvent event) {
        if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
            Entity hitEntity = entityHit.m_82443_();
            Entity arrowEntity = event.getEntity();
            if (arrowEntity instanceof AbstractArrow arrow) {
                // A shooter that is not a Player makes the handler do nothing.
                Entity shooter = arrow.m_19749_();

                if (shooter instanceof Player playerShooter) {
                    ItemStack heldItem = playerShooter.m_21205_();
                    if (EnchantmentHelper.m_44843_(ModEnchantments.BACK_TO_THE_CHAMBER.get(), heldItem) > 0) {
                        ItemStack arrowStack = new ItemStack(Items.f_42412_, 1);
                        // The level is read from the shooter's main hand when the arrow lands, not
                        // from the weapon that fired it.
                        int level = EnchantmentHelper.m_44843_(ModEnchantments.BACK_TO_THE_CHAMBER.get(), heldItem);

                        if (!arrowStack.m_41619_() && arrowStack.m_41720_() instanceof ArrowItem) {
                            // Example: at level 2 the chance is 0.4, so the arrow comes back when
                            // the random draw is below 0.4.
                            double chance = 0.2 * level;

                            // The roll happens only on a ServerLevel, so client-side impacts never
                            // return an arrow.
                            if (arrow.m_20193_() instanceof ServerLevel serverLevel) {
                                if (serverLevel.m_213780_().m_188500_() < chance) {
                                    // When the inventory cannot take it, the arrowStack is
                                    // dropped as an ItemEntity at the arrow's position instead.
                                    if (!playerShooter.m_150109_().m_36054_(arrowStack)) {
                                        arrow.m_20193_().m_7967_(new ItemEntity(arrow.m_20193_(), arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), arrowStack));
                                    }
                                }
                            }
                        }
                        // Runs whether or not the roll succeeded, so every arrow that reaches this
                        // point is discarded.
                        arrow.m_142687_(Entity.RemovalReason.DISCARDED);
                    }
                }
            }
        }
    }
}
