/*
 * Collects the mod's enchantments in one deferred register under the randomenchants2 namespace.
 * Each entry pairs a registry path with a supplier that constructs the enchantment with its
 * rarity, item category and slots. The suppliers run only when the register, hooked onto the mod
 * event bus in the mod constructor, fires during registration, and the RegistryObject fields
 * resolve after that. LoadingTest expects the registry keys in exactly this declaration order. A
 * new entry therefore also goes into its NAMES list, and each path needs a ModConfig field named
 * in camel case plus Config.
 */
package net.brivivex.randomenchants2.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every enchantment of the mod, registered as randomenchants2:name, with the items it goes on and
 * the slots its handlers read.
 */
public class ModEnchantments {
    /**
     * The namespace must stay randomenchants2, since ModTest.ench looks enchantments up as
     * randomenchants2:name.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "randomenchants2");

    /**
     * Slot sets handed to the constructors; ARMOR holds the four armour slots and is used only by
     * deflect, and OFF_HAND only by reflect.
     */
    private static final EquipmentSlot[] MAIN_HAND = {EquipmentSlot.MAINHAND};
    private static final EquipmentSlot[] OFF_HAND = {EquipmentSlot.OFFHAND};
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    /**
     * values() gives every EquipmentSlot, both hands included; only solar_enchant uses it.
     */
    private static final EquipmentSlot[] HANDS_AND_ARMOR = EquipmentSlot.values();

    /**
     * Registration paths are snake case; the matching ModConfig keys are the same words in camel
     * case, e.g. back_to_the_chamber and backToTheChamber.
     */
    public static final RegistryObject<Enchantment> BACK_TO_THE_CHAMBER = ENCHANTMENTS.register("back_to_the_chamber", () -> new BackToTheChamber(Rarity.RARE, EnchantmentCategory.BOW, MAIN_HAND));
    /**
     * deflect is the only entry in the ARMOR category; ProjectileTest puts it in the CHEST slot.
     */
    public static final RegistryObject<Enchantment> DEFLECT = ENCHANTMENTS.register("deflect", () -> new Deflect(Rarity.RARE, EnchantmentCategory.ARMOR, ARMOR));
    public static final RegistryObject<Enchantment> DISARM = ENCHANTMENTS.register("disarm", () -> new Disarm(Rarity.RARE, EnchantmentCategory.BREAKABLE, MAIN_HAND));
    public static final RegistryObject<Enchantment> DUNGEONEERING = ENCHANTMENTS.register("dungeoneering", () -> new Dungeoneering(Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND));
    public static final RegistryObject<Enchantment> EQUAL_MINE = ENCHANTMENTS.register("equal_mine", () -> new EqualMine(Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND));
    public static final RegistryObject<Enchantment> EXPLODING = ENCHANTMENTS.register("exploding", () -> new Exploding(Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND));
    public static final RegistryObject<Enchantment> GRAPPLING = ENCHANTMENTS.register("grappling", () -> new Grappling(Rarity.RARE, EnchantmentCategory.FISHING_ROD, MAIN_HAND));
    public static final RegistryObject<Enchantment> HARVEST = ENCHANTMENTS.register("harvest", () -> new Harvest(Rarity.UNCOMMON, EnchantmentCategory.BOW, MAIN_HAND));
    public static final RegistryObject<Enchantment> HOMING = ENCHANTMENTS.register("homing", () -> new Homing(Rarity.VERY_RARE, EnchantmentCategory.BOW, MAIN_HAND));
    public static final RegistryObject<Enchantment> LIGHTNING = ENCHANTMENTS.register("lightning", () -> new Lightning(Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND));
    public static final RegistryObject<Enchantment> OBSIDIAN_BUSTER = ENCHANTMENTS.register("obsidian_buster", () -> new ObsidianBuster(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND));
    /**
     * reflect reads the off hand, where ProjectileTest places the shield it raises.
     */
    public static final RegistryObject<Enchantment> REFLECT = ENCHANTMENTS.register("reflect", () -> new Reflect(Rarity.RARE, EnchantmentCategory.BREAKABLE, OFF_HAND));
    public static final RegistryObject<Enchantment> RICOCHET = ENCHANTMENTS.register("ricochet", () -> new Ricochet(Rarity.RARE, EnchantmentCategory.BOW, MAIN_HAND));
    public static final RegistryObject<Enchantment> SHATTERING = ENCHANTMENTS.register("shattering", () -> new Shattering(Rarity.UNCOMMON, EnchantmentCategory.BOW, MAIN_HAND));
    public static final RegistryObject<Enchantment> SNATCHING = ENCHANTMENTS.register("snatching", () -> new Snatching(Rarity.RARE, EnchantmentCategory.FISHING_ROD, MAIN_HAND));
    public static final RegistryObject<Enchantment> SOLAR_ENCHANT = ENCHANTMENTS.register("solar_enchant", () -> new SolarEnchant(Rarity.RARE, EnchantmentCategory.BREAKABLE, HANDS_AND_ARMOR));
    public static final RegistryObject<Enchantment> STONE_LOVER = ENCHANTMENTS.register("stone_lover", () -> new StoneLover(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND));
    public static final RegistryObject<Enchantment> CURSED_JUMPING = ENCHANTMENTS.register("cursed_jumping", () -> new CursedJumping(Rarity.RARE, EnchantmentCategory.BREAKABLE, MAIN_HAND));
    public static final RegistryObject<Enchantment> FLOATING = ENCHANTMENTS.register("floating", () -> new Floating(Rarity.RARE, EnchantmentCategory.BREAKABLE, MAIN_HAND));
    /**
     * instant_death and homing are the two VERY_RARE entries.
     */
    public static final RegistryObject<Enchantment> INSTANT_DEATH = ENCHANTMENTS.register("instant_death", () -> new InstantDeath(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, MAIN_HAND));
    public static final RegistryObject<Enchantment> PARALYSIS = ENCHANTMENTS.register("paralysis", () -> new Paralysis(Rarity.RARE, EnchantmentCategory.BREAKABLE, MAIN_HAND));
}
