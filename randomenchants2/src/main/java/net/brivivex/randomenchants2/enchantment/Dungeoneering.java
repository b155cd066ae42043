/*
 * Defines an enchantment, gated by dungeoneeringConfig, that adds chest loot to mobs killed by a
 * player whose held item is a sword carrying it. It handles a LivingDropsEvent whose damage source
 * yields a Player. The handler picks a chest loot table according to dungeoneeringLootTableConfig.
 * It rolls that table once with the player, the victim's position and the damage source as
 * parameters. It then makes one 10% draw from the roll per level, adding each drawn item to the
 * event's drops at the victim's position.
 */
package net.brivivex.randomenchants2.enchantment;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Random;

import net.brivivex.randomenchants2.config.ModConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "randomenchants2", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Dungeoneering extends Enchantment {
    public Dungeoneering(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Returns 15 at every level from one to five.
        return 15;
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return ModConfig.ServerConfig.dungeoneeringConfig.get() != ModConfig.Restriction.DISABLED && super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return ModConfig.ServerConfig.dungeoneeringConfig.get() != ModConfig.Restriction.DISABLED && super.canApplyAtEnchantingTable(stack);
    }

    /**
     * Only TREASURE returns true; with no isAllowedOnBooks override here, book handling is left to
     * the superclass.
     */
    public boolean m_6591_() {
        return ModConfig.ServerConfig.dungeoneeringConfig.get() == ModConfig.Restriction.TREASURE;
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void addDungeonDrops(LivingDropsEvent event) {

        // The attacker comes from m_7639_ on the damage source, so a kill credited to anything but
        // a Player adds nothing.
        Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof Player player) {
            ItemStack heldItem = player.m_21205_();
            LivingEntity victim = event.getEntity();
            ServerLevel serverWorld = (ServerLevel) player.m_9236_();

            // Requires a SwordItem in the killer's held item, on the server side.
            if (heldItem.m_41720_() instanceof SwordItem && !player.m_20193_().m_5776_()) {
                int enchantmentLevel = EnchantmentHelper.m_44843_(ModEnchantments.DUNGEONEERING.get(), heldItem);

                if (enchantmentLevel > 0) {

                    // These three parameters are what the loot table receives when it is rolled
                    // with the parameter set f_81415_ below.
                    LootParams.Builder lootBuilder = new LootParams.Builder(serverWorld)
                            .m_287286_(LootContextParams.f_81455_, player)
                            .m_287286_(LootContextParams.f_81460_, victim.m_20182_())
                            .m_287286_(LootContextParams.f_81457_, event.getSource());

                    String[] multipleLootTables = {
                            "chests/simple_dungeon",
                            "chests/desert_temple",
                            "chests/jungle_temple",
                            "chests/abandoned_mineshaft"
                    };
                    String[] defaultLootTable = {
                            "chests/simple_dungeon"
                    };

                    String[] chosenLootTables = null;

                    // DISABLED narrows the choice to the simple dungeon table; ENABLED draws
                    // uniformly from all four, each with a one-in-four chance.
                    if(ModConfig.ServerConfig.dungeoneeringLootTableConfig.get() == ModConfig.Restriction2.DISABLED) {
                        chosenLootTables = defaultLootTable;
                    }

                    if(ModConfig.ServerConfig.dungeoneeringLootTableConfig.get() == ModConfig.Restriction2.ENABLED) {
                        chosenLootTables = multipleLootTables;
                    }

                    Random random = new Random();
                    int randomIndex = random.nextInt(chosenLootTables.length);
                    String chosenLootTable = chosenLootTables[randomIndex];

                    System.out.println("Chosen loot table: " + chosenLootTable);

                    LootTable lootTable = serverWorld.m_7654_().m_278653_().m_278676_(new ResourceLocation("minecraft", chosenLootTable));

                    // The table is rolled once per death, and every successful draw below picks
                    // from this same list, so the same item can be copied more than once.
                    ObjectArrayList<ItemStack> loot = lootTable.m_287195_(lootBuilder.m_287235_(LootContextParamSets.f_81415_));

                    if (victim instanceof Mob) {
                        // Each level gives one independent roll. At level 3 there are three 10%
                        // chances, giving zero to three extra items, about 0.3 on average.
                        for (int i = 0; i < enchantmentLevel; i++) {
                            double chanceForDrop = 0.1;

                            if (serverWorld.f_46441_.m_188500_() <= chanceForDrop) {
                                // A copy of the picked stack is dropped, which leaves the rolled
                                // list unchanged for later draws.
                                ItemStack stack = loot.get(serverWorld.f_46441_.m_188503_(loot.size())).m_41777_();
                                event.getDrops().add(new ItemEntity(serverWorld, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), stack));
                            }
                        }
                    }
                }
            }
        }
    }
}
