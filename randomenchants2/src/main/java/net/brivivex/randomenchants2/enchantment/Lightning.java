/*
 * Defines an enchantment gated by lightningConfig, plus a hurt handler that strikes the hurt
 * entity with lightning. The handler acts when the damage source's m_7639_ entity is a Player
 * whose m_21205_ stack has LIGHTNING. A new LightningBolt is then created at the target's position
 * and added to the attacker's level. The only target skipped is a Creeper for which m_7090_ is
 * true.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.util.EnchantUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Lightning extends Enchantment {

    public Lightning(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot[] pApplicableSlots) {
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
        if (ModConfig.ServerConfig.lightningConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        if (ModConfig.ServerConfig.lightningConfig.get() == ModConfig.Restriction.DISABLED) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        // Only ENABLED lets it go on books.
        return ModConfig.ServerConfig.lightningConfig.get() == ModConfig.Restriction.ENABLED;
    }

    /**
     * True only under TREASURE.
     */
    public boolean m_6591_() {
        return ModConfig.ServerConfig.lightningConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event){
        LivingEntity target = event.getEntity();
        Entity attacker = event.getSource().m_7639_();
        // A non-player attacker, or a null one, fails this test and ends the handler.
        if (attacker instanceof Player) {
            Player playerAttacker = (Player) attacker;
            ItemStack heldItem = playerAttacker.m_21205_();
            if(EnchantUtils.hasEnch(heldItem, ModEnchantments.LIGHTNING.get())){
                Level level = playerAttacker.m_9236_();
                // Creepers are skipped only when powered. Every other target gets a
                // bolt.
                if(!(target instanceof Creeper) || !((Creeper) target).m_7090_()){
                    double targetX = target.m_20185_();
                    double targetY = target.m_20186_();
                    double targetZ = target.m_20189_();
                    // Each hurt event gets its own new bolt, placed at the target coordinates read
                    // just above.
                    LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_, level);
                    lightningBolt.m_6027_(targetX, targetY, targetZ);
                    level.m_7967_(lightningBolt);
                }
            }
        }
    }
}
