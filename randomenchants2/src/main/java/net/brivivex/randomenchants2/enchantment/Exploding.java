/*
 * Makes a player's attack explode at the entity it hurts when the player's main-hand item carries
 * this enchantment, with blast size rising by level and no blocks broken. Whether it can be
 * applied or is treasure-only follows explodingConfig, and it refuses to combine with Torches,
 * Teleportation and Transposition. The static hurt handler keeps no state and reads the level from
 * the held item on every hurt event.
 */
package net.brivivex.randomenchants2.enchantment;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus so onLivingHurt runs for every hurt entity.
 */
@Mod.EventBusSubscriber(modid = "randomenchants2")
public class Exploding extends Enchantment {
    public Exploding(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Returns 5 + 10 * (level - 1): level 1 gives 5, level 5 gives 45.
        return 5 + 10 * (pEnchantmentLevel - 1);
    }

    @Override
    public int m_6586_() {
        // Levels stop at 5, so the largest blast onLivingHurt makes has size 6.0.
        return 5;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Under DISABLED this rejects every stack; any other setting passes the decision to the
        // superclass.
        return ModConfig.ServerConfig.explodingConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.explodingConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean m_6591_() {
        // Only TREASURE makes this true; ENABLED and DISABLED both return false.
        return ModConfig.ServerConfig.explodingConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @Override
    protected boolean m_5975_(Enchantment pOther) {
        // The pair must pass both this type check and the superclass check to be compatible.
        return !(pOther instanceof Torches) && !(pOther instanceof Teleportation) && !(pOther instanceof Transposition) && super.m_5975_(pOther);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // The player is read from the damage source when the hurt happens, and the held item is
        // read at that moment too.
        if (event.getSource().m_7639_() instanceof Player) {
            Player player = (Player)event.getSource().m_7639_();
            ItemStack heldItem = player.m_21205_();
            // A level of 0 means the held item lacks the enchantment, so no explosion is made.
            if (EnchantmentHelper.m_44843_(ModEnchantments.EXPLODING.get(), heldItem) > 0) {
                // Explosion size is one more than the level: level 1 gives 2.0, level 5 gives 6.0.
                float explosionSize = 1.0F + EnchantmentHelper.m_44843_(ModEnchantments.EXPLODING.get(), heldItem);
                Entity damagedEntity = event.getEntity();
                // The blast is centred on the damaged entity with a null source entity, and
                // ExplosionInteraction.NONE keeps it from breaking blocks.
                damagedEntity.m_20193_().m_254849_(null, damagedEntity.m_20185_(), damagedEntity.m_20186_(), damagedEntity.m_20189_(), explosionSize, Level.ExplosionInteraction.NONE);
            }
        }
    }
}
