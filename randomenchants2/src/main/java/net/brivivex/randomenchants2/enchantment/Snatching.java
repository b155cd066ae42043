/*
 * Lets a player holding an enchanted fishing rod pull one armor piece off the living entity their
 * hook has caught. Right-clicking with the item runs the server-side handler, which finds the
 * hooked entity and asks removeArmor to strip a single piece. It then spawns that piece as an item
 * entity at the victim's position with a randomly scaled velocity. removeArmor empties the slot it
 * takes from, so each right-click takes at most one piece.
 */
package net.brivivex.randomenchants2.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Snatching extends Enchantment {

    public Snatching(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slot) {super(rarity, category, slot);}
    @Override
    public int m_6183_(int level) {return 30;}
    @Override
    public int m_6586_() {return 1;}

    // RESTRICTION
    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.snatchingConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.snatchingConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }
    @Override
    public boolean isAllowedOnBooks() {
        return ModConfig.ServerConfig.snatchingConfig.get() == ModConfig.Restriction.ENABLED;
    }
    @Override
    public boolean m_6591_() { // TREASURE
        return ModConfig.ServerConfig.snatchingConfig.get() == ModConfig.Restriction.TREASURE;
    }


    private static final List<EquipmentSlot> ARMOR_SLOTS = new ArrayList<>();
    static {
        ARMOR_SLOTS.add(EquipmentSlot.HEAD);
        ARMOR_SLOTS.add(EquipmentSlot.CHEST);
        ARMOR_SLOTS.add(EquipmentSlot.LEGS);
        ARMOR_SLOTS.add(EquipmentSlot.FEET);
    }

    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack heldItem = player.m_21205_();

        // The rod must be the stack returned by m_21205_ and carry this enchantment at level one
        // or more.
        if (!(heldItem.m_41720_() instanceof FishingRodItem) ||
                EnchantmentHelper.m_44843_(ModEnchantments.SNATCHING.get(), heldItem) <= 0) return;

        // Nothing happens without a cast hook, or on the client side.
        if (player.f_36083_ == null || player.m_20193_().f_46443_) return;
        // The hook is read only after the null check above, so a player with no cast line never
        // reaches this call.
        Entity hookedEntity = player.f_36083_.m_37170_();

        // Only living entities have armor slots to read; a hooked item or other entity ends the
        // handler here.
        if (!(hookedEntity instanceof LivingEntity victim)) return;

        List<ItemStack> armorPieces = removeArmor(victim);

        // removeArmor returns zero or one stack, so the loop below spawns at most one item.
        if (!armorPieces.isEmpty()) {
            Level world = player.m_9236_();
            BlockPos dropPos = victim.m_20183_();
            RandomSource random = world.f_46441_;

            for (ItemStack armorPiece : armorPieces) {
                // The item spawns at the victim's block position, taken as whole-number
                // coordinates.
                ItemEntity entityItem = new ItemEntity(world, dropPos.m_123341_(),
                        dropPos.m_123342_(), dropPos.m_123343_(), armorPiece);

                // The velocity is derived from the victim's and the player's positions, then
                // scaled by 0.5 plus a draw from the level's random source, so its size varies on
                // each snatch.
                Vec3 velocityVector = victim.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                velocityVector = velocityVector.m_82490_(0.5 + random.m_188500_());

                entityItem.m_20256_(velocityVector);

                world.m_7967_(entityItem);
            }
        }
    }

    /**
     * Walks every equipment slot in the enum's declared order, skipping non-armor slots and empty
     * stacks. It takes the first armor stack that passes the m_41763_ check, adding the stack from
     * m_41777_ to the list and setting the slot to ItemStack.f_41583_. It returns at once after
     * that, so the list holds at most one stack, and it stays empty when no slot qualifies.
     */
    public static List<ItemStack> removeArmor(LivingEntity victim) {
        List<ItemStack> armorPieces = new ArrayList<>();

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack armorPiece = victim.m_6844_(slot);
                if (!armorPiece.m_41619_()) {
                    if (armorPiece.m_41763_()) {
                        armorPieces.add(armorPiece.m_41777_());
                        victim.m_8061_(slot, ItemStack.f_41583_);
                        return armorPieces;
                    }
                }
            }
        }
        return armorPieces;
    }
}
