/*
 * Defines an enchantment gated by obsidianBusterConfig that speeds up breaking one block type. The
 * BreakSpeed handler reads the stack in the player's active hand. When that stack has
 * OBSIDIAN_BUSTER and the block being broken is Blocks.f_50080_, the handler adds 100 to the
 * event's new speed. m_5975_ stops it from being paired with Randomness.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class ObsidianBuster extends Enchantment {
    public ObsidianBuster(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot[] pApplicableSlots) {
        super(pRarity, pCategory, pApplicableSlots);
    }

    /**
     * Returns 10 for every level passed in.
     */
    public int m_6183_(int pLevel) {
        return 10;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // A DISABLED setting rejects every stack before the parent check. Any other setting defers
        // to the parent.
        if (ModConfig.ServerConfig.obsidianBusterConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        if (ModConfig.ServerConfig.obsidianBusterConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED lets it go on books.
        return ModConfig.ServerConfig.obsidianBusterConfig.get() == ModConfig.Restriction.ENABLED;
    }

    /**
     * True only under TREASURE.
     */
    public boolean m_6591_() {
        return ModConfig.ServerConfig.obsidianBusterConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    protected boolean m_5975_(Enchantment pOther) { //Disable other enchants
        // Randomness is refused outright. Any other enchantment still needs the parent's approval.
        return !(pOther instanceof Randomness) && super.m_5975_(pOther);
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event){
        Player player = event.getEntity();
        // The stack comes from the hand in use, not from a fixed hand.
        ItemStack heldItem = player.m_21120_(player.m_7655_());
        // A value of zero or less ends the handler and leaves the speed untouched.
        if(EnchantmentHelper.m_44843_(ModEnchantments.OBSIDIAN_BUSTER.get(), heldItem) <= 0){
            return;
        }

        // Only obsidian gets the bonus. A flat 100 is added to the current new speed, so 8
        // becomes 108.
        if(event.getState().m_60734_() == Blocks.f_50080_){
            // Builds on getNewSpeed rather than the original speed, so changes made earlier by
            // other listeners of this event are kept.
            float newSpeed = event.getNewSpeed()+100;
            event.setNewSpeed(newSpeed);
        }

    }
}
