/*
 * Defines an enchantment gated by homingConfig, plus a level-join handler that turns a player's
 * arrow toward the nearest living entity. The handler acts when an AbstractArrow owned by a Player
 * joins the level, the player's m_21205_ stack carries HOMING, and the arrow lacks the persistent
 * homing flag. getLivingEntitiesInWorld then collects living entities in a box around the shooter,
 * and the one closest to the shooter point is chosen. If it is not an Animal, the arrow is moved
 * to that point, sent toward the target at its old speed, rotated to face it and flagged.
 */
package net.brivivex.randomenchants2.enchantment;

import java.util.List;

import javax.annotation.Nonnull;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.util.EnchantUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.MultiShotEnchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Homing extends Enchantment {

    public Homing(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot[] pApplicableSlots) {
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
        // Defers to the parent, where the other enchantments here return a fixed 1.
        return super.m_6586_();
    }

    @Override
    public boolean m_6081_(@Nonnull ItemStack stack) {
        // A DISABLED setting rejects every stack before the parent check. Any other setting defers
        // to the parent.
        if (ModConfig.ServerConfig.homingConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        if (ModConfig.ServerConfig.homingConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.homingConfig.get() == ModConfig.Restriction.ENABLED;
    }

    /**
     * True only under TREASURE.
     */
    public boolean m_6591_() {
        return ModConfig.ServerConfig.homingConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    protected boolean m_5975_(@NotNull Enchantment pOther) { //Disable other enchants
        // Rejects MultiShotEnchantment, Torches, Transposition, Teleportation and TrueShot before
        // asking the parent. Any other enchantment is compatible only if super.m_5975_ also
        // agrees.
        return !(pOther instanceof MultiShotEnchantment) && !(pOther instanceof Torches) && !(pOther instanceof Transposition) && !(pOther instanceof Teleportation) && !(pOther instanceof TrueShot) && super.m_5975_(pOther);
    }

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof AbstractArrow) {
            if (((AbstractArrow) entity).m_19749_() instanceof Player) {
                Player player = (Player) ((AbstractArrow) entity).m_19749_();
                ItemStack heldItem = player.m_21205_();
                if (EnchantUtils.hasEnch(heldItem, ModEnchantments.HOMING.get()) && !entity.getPersistentData().m_128471_("randomenchants2:homing")) {
                    AbstractArrow arrow = (AbstractArrow) entity;
                    // Only the speed's magnitude is kept, because the direction is replaced below.
                    // An arrow fired at speed 3 leaves at speed 3 toward the target.
                    double arrowVelocity = arrow.m_20184_().m_82553_();
                    Level level = arrow.m_9236_();
                    // The shooter point is the player's position raised by m_20236_ of m_20089_.
                    // Distances are measured from it, and the arrow is later placed at it.
                    Vec3 shooterPos = new Vec3(player.m_20185_(), player.m_20186_() + player.m_20236_(player.m_20089_()), player.m_20189_());
                    List<LivingEntity> livingEntities = getLivingEntitiesInWorld(level, arrow.m_19749_());
                    LivingEntity nearestEntity = null;
                    // Starting at Double.MAX_VALUE makes the first entity the candidate. An empty
                    // list leaves nearestEntity null and the arrow unchanged.
                    double nearestDistanceSq = Double.MAX_VALUE;
                    for (LivingEntity livingEntity : livingEntities) {
                        double distanceSq = livingEntity.m_20238_(shooterPos);
                        // Strict less-than keeps the first of two entities at equal distance.
                        if (distanceSq < nearestDistanceSq) {
                            nearestEntity = livingEntity;
                            nearestDistanceSq = distanceSq;
                        }
                    }
                    // An Animal as the nearest entity stops homing outright. The search does not
                    // fall back to the next closest entity.
                    if (nearestEntity != null && !(nearestEntity instanceof Animal)) {
                        // Aims at mid-height, lowered by at most 0.5. An entity 1.8 tall at y 64
                        // gives targetY 64.9 and an aim of 64.4. One 0.3 tall at y 64 gives 64.15
                        // minus 0.3, or 63.85.
                        double targetY = nearestEntity.m_20186_() + nearestEntity.m_20206_() / 2.0;
                        double yOffset = nearestEntity.m_20206_() < 0.5 ? nearestEntity.m_20206_() : 0.5;
                        Vec3 targetPos = new Vec3(nearestEntity.m_20185_(), targetY - yOffset, nearestEntity.m_20189_());
                        // The normalized direction from the shooter point to the target, scaled by
                        // the saved speed.
                        Vec3 shootVec = targetPos.m_82546_(shooterPos).m_82541_().m_82490_(arrowVelocity);
                        // The arrow is moved to the shooter point, so the new vector starts where
                        // it was computed from.
                        arrow.m_6034_(shooterPos.f_82479_, shooterPos.f_82480_, shooterPos.f_82481_);
                        arrow.m_20334_(shootVec.f_82479_, shootVec.f_82480_, shootVec.f_82481_);
                        double deltaX = targetPos.f_82479_ - shooterPos.f_82479_;
                        double deltaY = targetPos.f_82480_ - shooterPos.f_82480_;
                        double deltaZ = targetPos.f_82481_ - shooterPos.f_82481_;
                        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                        // A target straight along +Z gives atan2 of 90°, which becomes a yaw of 0.
                        float yaw = (float) Math.toDegrees(Math.atan2(deltaZ, deltaX)) - 90.0F;
                        // Pitch is negated, so a target above the shooter gives a negative pitch.
                        // A target 3 up over 4 horizontal gives about -36.87 degrees.
                        float pitch = (float) -Math.toDegrees(Math.atan2(deltaY, horizontalDistance));
                        arrow.m_146922_(yaw);
                        arrow.m_146926_(pitch);
                        // Marks the arrow as retargeted in its persistent data, so it is not
                        // retargeted again when it rejoins the level.
                        arrow.getPersistentData().m_128379_("randomenchants2:homing", true);
                    }
                }
            }
        }
    }

    private static List<LivingEntity> getLivingEntitiesInWorld(Level level, Entity shooter) {
        // Entities outside this box are never considered.
        AABB boundingBox = shooter.m_20191_().m_82400_(22); // Get a bounding box around the shooter
        // Excludes the shooter, so it cannot be its own nearest target. Other players are still
        // included.
        return level.m_6443_(LivingEntity.class, boundingBox, entity -> entity != shooter);
    }
}
