/*
 * Checks what loading leaves behind: the registry keys in declaration order, the config settings
 * and their effect on where each enchantment applies, and the pairs each enchantment refuses.
 * Config values are static and shared with the other tests, so every change is undone in a finally
 * block. The compatibility test builds its own instances of vanilla enchantments and of the mod's
 * unregistered classes, because ench can fetch only registered ones.
 */
package net.brivivex.randomenchants2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.config.ModConfig.Restriction;
import net.brivivex.randomenchants2.enchantment.Eternal;
import net.brivivex.randomenchants2.enchantment.Homing;
import net.brivivex.randomenchants2.enchantment.Paralysis;
import net.brivivex.randomenchants2.enchantment.Randomness;
import net.brivivex.randomenchants2.enchantment.Teleportation;
import net.brivivex.randomenchants2.enchantment.Torches;
import net.brivivex.randomenchants2.enchantment.Transposition;
import net.brivivex.randomenchants2.enchantment.TrueShot;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ArrowInfiniteEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.MendingEnchantment;
import net.minecraft.world.item.enchantment.MultiShotEnchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Loading, the server config and the compatibility rules. */
class LoadingTest extends ModTest {
    /**
     * In the same order as the register calls in ModEnchantments; the first test compares the two
     * element by element.
     */
    static final List<String> NAMES = List.of("back_to_the_chamber", "deflect", "disarm", "dungeoneering",
            "equal_mine", "exploding", "grappling", "harvest", "homing", "lightning", "obsidian_buster", "reflect",
            "ricochet", "shattering", "snatching", "solar_enchant", "stone_lover", "cursed_jumping", "floating",
            "instant_death", "paralysis");

    @Test
    void loadingRegistersEveryEnchantmentAndLoadsTheServerConfig() {
        // Only key paths are compared, and the whole key list must match, so no enchantment
        // outside this mod may be present in the registry.
        assertEquals(NAMES, ForgeRegistries.ENCHANTMENTS.getKeys().stream().map(id -> id.path()).toList());
        assertInstanceOf(Homing.class, ench("homing"));
        assertInstanceOf(Paralysis.class, ench("paralysis"));
        assertEquals(Restriction.ENABLED, ModConfig.ServerConfig.paralysisConfig.get());
    }

    @Test
    @SuppressWarnings("unchecked")
    void eachConfigStateRestrictsItsEnchantment() throws ReflectiveOperationException {
        // These five items cover the categories the enchantments are registered on.
        List<ItemStack> items = Stream.of(SWORD, BOW, PICKAXE, ROD, HELMET).map(ItemStack::new).toList();
        for (String name : NAMES) {
            Enchantment enchantment = ench(name);
            // Turns the registry name into the config field name: obsidian_buster becomes
            // obsidianBuster, then obsidianBusterConfig. Any ModConfig field not following this
            // pattern makes getField throw.
            String[] words = name.split("_");
            StringBuilder field = new StringBuilder(words[0]);
            for (int i = 1; i < words.length; i++) {
                field.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            }
            // The reflected value comes back as Object, hence the unchecked cast and the
            // suppression on the method.
            var config = (ForgeConfigSpec.EnumValue<Restriction>) ModConfig.ServerConfig.class.getField(field + "Config").get(null);
            try {
                config.set(Restriction.DISABLED);
                // DISABLED must block both m_6081_ and the enchanting table on every item.
                assertTrue(items.stream().noneMatch(s -> enchantment.m_6081_(s) || enchantment.canApplyAtEnchantingTable(s)), name);
                config.set(Restriction.ENABLED);
                // ENABLED needs at least one item accepting both ways, book use, and m_6591_
                // false; TREASURE must then flip m_6591_ to true.
                assertTrue(items.stream().anyMatch(s -> enchantment.m_6081_(s) && enchantment.canApplyAtEnchantingTable(s)), name);
                assertTrue(enchantment.isAllowedOnBooks(), name);
                assertFalse(enchantment.m_6591_(), name);
                config.set(Restriction.TREASURE);
                assertTrue(enchantment.m_6591_(), name);
            } finally {
                // Restores the default even when an assertion failed, so later names and other
                // tests see ENABLED.
                config.set(Restriction.ENABLED);
            }
        }
    }

    @Test
    void incompatiblePairsAreRefused() {
        EquipmentSlot[] slots = {EquipmentSlot.MAINHAND};
        Enchantment multishot = new MultiShotEnchantment(Rarity.RARE), infinity = new ArrowInfiniteEnchantment(Rarity.RARE),
                mending = new MendingEnchantment(Rarity.RARE), torches = new Torches(Rarity.RARE, EnchantmentCategory.BOW, slots),
                teleportation = new Teleportation(Rarity.RARE, EnchantmentCategory.BOW, slots),
                transposition = new Transposition(Rarity.RARE, EnchantmentCategory.BOW, slots),
                trueShot = new TrueShot(Rarity.RARE, EnchantmentCategory.BOW, slots),
                randomness = new Randomness(Rarity.RARE, EnchantmentCategory.BOW, slots),
                eternal = new Eternal(Rarity.RARE, EnchantmentCategory.BOW, slots);
        // Map.of gives no iteration order, which does not matter since each entry is checked on
        // its own.
        Map<String, List<Enchantment>> refused = Map.of(
                "back_to_the_chamber", List.of(infinity, multishot),
                "disarm", List.of(multishot, transposition),
                "exploding", List.of(torches, teleportation, transposition),
                "homing", List.of(multishot, torches, transposition, teleportation, trueShot),
                "obsidian_buster", List.of(randomness),
                "ricochet", List.of(torches, teleportation),
                "shattering", List.of(multishot, teleportation, ench("ricochet")),
                "solar_enchant", List.of(randomness, mending, eternal, torches),
                "stone_lover", List.of(ench("solar_enchant")),
                "cursed_jumping", List.of(ench("paralysis"), transposition, teleportation));
        refused.forEach((name, others) -> {
            others.forEach(other -> assertFalse(ench(name).isCompatibleWith(other), name));
            // Every listed enchantment must still accept lightning, so the refusals are specific,
            // and it must refuse itself.
            assertTrue(ench(name).isCompatibleWith(ench("lightning")), name);
            assertFalse(ench(name).isCompatibleWith(ench(name)), name);
        });
        // paralysis has no entry in the map and must accept multishot.
        assertTrue(ench("paralysis").isCompatibleWith(multishot));
    }
}
