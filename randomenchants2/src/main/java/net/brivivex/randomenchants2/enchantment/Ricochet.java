/*
 * Makes arrows shot by a player whose weapon carries this enchantment bounce off blocks instead of
 * landing. The restriction overrides read one server config value to decide whether the
 * enchantment can be applied, appear on books or count as treasure. On each block impact, the
 * static handler reflects the arrow's motion across the face it struck, counts the bounce in the
 * shared map and cancels the impact. After twenty bounces the arrow is stopped and the impact goes
 * ahead.
 */
package net.brivivex.randomenchants2.enchantment;

import java.util.Map;
import java.util.WeakHashMap;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Ricochet extends Enchantment {

    /**
     * Counts the bounces handled for each arrow instance. The map is static, so it is shared by
     * every arrow in every level; it holds its arrows weakly, so an arrow that is gone is dropped.
     */
    private static final Map<AbstractArrow, Integer> bounceCount = new WeakHashMap<>();

    public Ricochet(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slot) {super(rarity, category, slot);}
    @Override
    public int m_6183_(int level) {
        return 25; }
    @Override
    public int m_6586_() {return 1;}

    // RESTRICTION
    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED setting refuses application outright; any other setting leaves the decision
        // to the parent's check.
        return ModConfig.ServerConfig.ricochetConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.ricochetConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }
    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED allows books, so both TREASURE and DISABLED refuse them.
        return ModConfig.ServerConfig.ricochetConfig.get() == ModConfig.Restriction.ENABLED;
    }
    @Override
    public boolean m_6591_() { // TREASURE
        // TREASURE is the only setting that returns true here; ENABLED keeps it an ordinary
        // enchantment.
        return ModConfig.ServerConfig.ricochetConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    public boolean m_5975_(Enchantment enchantment) {
        // Rejects any Torches or Teleportation instance, then defers to the parent's check for
        // everything else.
        return !(enchantment instanceof Torches) && !(enchantment instanceof Teleportation) && super.m_5975_(enchantment);
    }
    

    @SubscribeEvent
    public static void arrowHit(ProjectileImpactEvent event) {

        HitResult rayTraceResult = event.getRayTraceResult();

        if (!(rayTraceResult instanceof BlockHitResult)) return;

        Entity proj = event.getEntity();

        if (!(proj instanceof AbstractArrow arrow)) return;

        Entity shooter = arrow.m_19749_();
        if (!(shooter instanceof Player player)) return;

        ItemStack weapon = player.m_21205_();

        if (EnchantmentHelper.m_44843_(ModEnchantments.RICOCHET.get(), weapon) > 0) {

            BlockHitResult blockRayTraceResult = (BlockHitResult) rayTraceResult;
            Direction sideHit = blockRayTraceResult.m_82434_();

            // A first impact seeds the count at zero, so the lookup below never unboxes a missing
            // entry.
            bounceCount.putIfAbsent(arrow, 0);
            int bounces = bounceCount.get(arrow);

            // Twenty is the cap. The arrow's motion is set to zero and the event is left
            // uncancelled, so the impact is handled as usual and this arrow's count stays at 20.
            if (bounces >= 20) {
                arrow.m_20334_(0, 0, 0);
                return;
            }

            Vec3 arrowMotion = arrow.m_20184_();

            // Reflects motion by negating only the component on the struck face's axis. For
            // example, motion (0.4, -0.9, 0.2) hitting an UP face becomes (0.4, 0.9, 0.2), while
            // an EAST hit would give (-0.4, -0.9, 0.2).
            switch (sideHit) {
                case UP, DOWN:
                    arrowMotion = new Vec3(arrowMotion.f_82479_, -arrowMotion.f_82480_, arrowMotion.f_82481_);
                    break;
                case EAST, WEST:
                    arrowMotion = new Vec3(-arrowMotion.f_82479_, arrowMotion.f_82480_, arrowMotion.f_82481_);
                    break;
                case NORTH, SOUTH:
                    arrowMotion = new Vec3(arrowMotion.f_82479_, arrowMotion.f_82480_, -arrowMotion.f_82481_);
                    break;
                // Direction has exactly these six constants, so this branch only guards against an
                // unexpected value.
                default:
                    throw new IllegalStateException("INVALID ENUM DETECTED: " + sideHit);
            }

            arrow.m_20256_(arrowMotion);

            bounceCount.put(arrow, bounces + 1);
            // Cancelling keeps the impact from being processed, so the arrow carries on with the
            // reflected motion set above.
            event.setCanceled(true);
        }
    }
}
