/*
 * Lets arrows shot by a player whose weapon carries this enchantment break the glass blocks they
 * strike. The restriction overrides follow the same pattern as the other enchantments, reading the
 * shattering config value. The impact handler keeps only block hits by player-owned arrows and
 * checks the weapon through EnchantUtils. It then looks up the block at the hit position and, for
 * plain or stained glass blocks or stained glass panes, breaks it and cancels the impact.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.util.EnchantUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.MultiShotEnchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Shattering extends Enchantment {

    public Shattering(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slot) {super(rarity, category, slot);}
    @Override
    public int m_6183_(int level) {
        return 25; }
    @Override
    public int m_6586_() {return 1;}

    // RESTRICTION
    @Override
    public boolean m_6081_(ItemStack stack) {
        // As elsewhere, DISABLED refuses application before the parent is asked.
        return ModConfig.ServerConfig.shatteringConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.shatteringConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }
    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.shatteringConfig.get() == ModConfig.Restriction.ENABLED;
    }
    @Override
    public boolean m_6591_() { // TREASURE
        return ModConfig.ServerConfig.shatteringConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    public boolean m_5975_(Enchantment enchantment) {
        // Rejects MultiShot, Teleportation and Ricochet before deferring to the parent's check.
        return !(enchantment instanceof MultiShotEnchantment) && !(enchantment instanceof Teleportation) &&
                !(enchantment instanceof Ricochet) && super.m_5975_(enchantment);
    }

    @SubscribeEvent
    public static void arrowHit(ProjectileImpactEvent event) {

        HitResult rayTraceResult = event.getRayTraceResult();

        if (!(rayTraceResult instanceof BlockHitResult)) return;

        Entity arrow = event.getEntity();

        // The shooter lookup below needs an AbstractArrow; any other projectile is ignored.
        if (!(arrow instanceof AbstractArrow)) return;

        Entity shooter = ((AbstractArrow) arrow).m_19749_();
        if (!(shooter instanceof Player)) return;

        Player player = (Player) shooter;

        ItemStack weapon = player.m_21205_();

        if (!EnchantUtils.hasEnch(weapon, ModEnchantments.SHATTERING.get())) return;
        BlockPos blockHit = ((BlockHitResult) rayTraceResult).m_82425_();
        // Reads the block from the arrow's own level at the struck block's position.
        Block block = arrow.m_20193_().m_8055_(blockHit).m_60734_();

        // Only these three block classes qualify. Any other block returns here and leaves the
        // impact uncancelled.
        if (!((block instanceof GlassBlock) || (block instanceof StainedGlassBlock) ||
                (block instanceof StainedGlassPaneBlock))) return;

        // Breaks the struck block through the arrow's level, passing true as the second argument.
        arrow.m_20193_().m_46961_(blockHit, true);

        // Cancelling the impact keeps the arrow from being stopped by the block it just broke.
        event.setCanceled(true);
    }
}
