/*
 * Defines an enchantment gated by harvestConfig, plus a projectile-impact handler that lets a
 * player's arrows break certain plant blocks. The handler runs a chain of early returns. The
 * projectile must be an AbstractArrow, the hit must be a block hit, the owner from m_19749_ must
 * be a Player, and EnchantUtils.hasEnch must find HARVEST for that player. Only blocks matched by
 * isPlant are affected: the block is destroyed through m_46961_ if the player passes m_36204_, and
 * the impact is cancelled either way.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.MelonBlock;
import net.minecraft.world.level.block.PumpkinBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Harvest extends Enchantment {

    public Harvest(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot[] pApplicableSlots) {
        super(pRarity, pCategory, pApplicableSlots);
    }

    /**
     * Returns 25 for every level passed in.
     */
    public int m_6183_(int pLevel) {
        return 25;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED setting rejects every stack before the parent check. Any other setting defers
        // to the parent.
        if (ModConfig.ServerConfig.harvestConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        if (ModConfig.ServerConfig.harvestConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // True only under ENABLED, so both TREASURE and DISABLED keep it off books.
        return ModConfig.ServerConfig.harvestConfig.get() == ModConfig.Restriction.ENABLED;
    }

    public boolean m_6591_() {
        return ModConfig.ServerConfig.harvestConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent
    public static void arrowHit(ProjectileImpactEvent event) {
        Entity entity = event.getEntity();
        if(!(entity instanceof AbstractArrow)) {
            return;
        }
        HitResult result = event.getRayTraceResult();
        AbstractArrow entityArrow = (AbstractArrow)entity;
        // Entity hits and misses leave the event untouched.
        if(!(result instanceof BlockHitResult blockResult)) {
            return;
        }
        BlockPos target = blockResult.m_82425_();
        Entity shooter = entityArrow.m_19749_();
        if(!(shooter instanceof Player)) {
            return;
        }
        Player player = (Player) shooter;
        // This overload takes the player, not a stack. Which of the player's items count is
        // decided inside EnchantUtils.
        if(!EnchantUtils.hasEnch(player, ModEnchantments.HARVEST.get())) {
            return;
        }
        Block targetBlock = entity.m_9236_().m_8055_(target).m_60734_();
        if(isPlant(targetBlock)) {
            // The cancel sits outside the m_36204_ check. An arrow that hits a plant the player
            // may not break is still cancelled, only without the block being destroyed.
            if (player.m_36204_(target, null, ItemStack.f_41583_)) {
                entity.m_9236_().m_46961_(target, true);
            }
            event.setCanceled(true);
        }
    }

    /**
     * Matches by block class, so any subclass of these five types also counts.
     */
    private static boolean isPlant(Block plant) {
        return plant instanceof MelonBlock || plant instanceof ChorusPlantBlock || plant instanceof CocoaBlock || plant instanceof PumpkinBlock || plant instanceof CactusBlock;
    }

}
