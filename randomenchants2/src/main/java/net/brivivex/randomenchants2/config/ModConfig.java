/*
 * Declares the server config: one three-state setting per enchantment, each defaulting to ENABLED,
 * plus a two-state switch for Dungeoneering's loot tables. All settings are defined on one shared
 * builder that is then built into SPEC. Field initializers run in textual order, so every define
 * call happens before the build. LoadingTest finds each setting by reflection, taking the registry
 * name in camel case plus Config.
 */
package net.brivivex.randomenchants2.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The server config: for each enchantment, whether it is disabled, enabled, or treasure-only, and
 * which chest loot tables Dungeoneering draws from.
 */
public class ModConfig {
    /**
     * LoadingTest exercises all three states. DISABLED makes the enchantment apply to none of its
     * test items. ENABLED allows it by m_6081_, at the table and on books. TREASURE makes m_6591_
     * report true.
     */
    public enum Restriction { DISABLED, ENABLED, TREASURE }

    /**
     * HitTest shows that DISABLED limits Dungeoneering to chests/simple_dungeon, while ENABLED
     * lets it draw from four chest tables.
     */
    public enum Restriction2 { DISABLED, ENABLED }

    public static class ServerConfig {
        /**
         * Must be declared before the fields below, because their initializers call define on it.
         */
        private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        public static final ForgeConfigSpec.EnumValue<Restriction> backToTheChamberConfig = restriction("backToTheChamber");
        public static final ForgeConfigSpec.EnumValue<Restriction> deflectConfig = restriction("deflect");
        public static final ForgeConfigSpec.EnumValue<Restriction> disarmConfig = restriction("disarm");
        public static final ForgeConfigSpec.EnumValue<Restriction> dungeoneeringConfig = restriction("dungeoneering");
        public static final ForgeConfigSpec.EnumValue<Restriction> equalMineConfig = restriction("equalMine");
        public static final ForgeConfigSpec.EnumValue<Restriction> explodingConfig = restriction("exploding");
        public static final ForgeConfigSpec.EnumValue<Restriction> grapplingConfig = restriction("grappling");
        public static final ForgeConfigSpec.EnumValue<Restriction> harvestConfig = restriction("harvest");
        public static final ForgeConfigSpec.EnumValue<Restriction> homingConfig = restriction("homing");
        public static final ForgeConfigSpec.EnumValue<Restriction> lightningConfig = restriction("lightning");
        public static final ForgeConfigSpec.EnumValue<Restriction> obsidianBusterConfig = restriction("obsidianBuster");
        public static final ForgeConfigSpec.EnumValue<Restriction> reflectConfig = restriction("reflect");
        public static final ForgeConfigSpec.EnumValue<Restriction> ricochetConfig = restriction("ricochet");
        public static final ForgeConfigSpec.EnumValue<Restriction> shatteringConfig = restriction("shattering");
        public static final ForgeConfigSpec.EnumValue<Restriction> snatchingConfig = restriction("snatching");
        public static final ForgeConfigSpec.EnumValue<Restriction> solarEnchantConfig = restriction("solarEnchant");
        public static final ForgeConfigSpec.EnumValue<Restriction> stoneLoverConfig = restriction("stoneLover");
        public static final ForgeConfigSpec.EnumValue<Restriction> cursedJumpingConfig = restriction("cursedJumping");
        public static final ForgeConfigSpec.EnumValue<Restriction> floatingConfig = restriction("floating");
        public static final ForgeConfigSpec.EnumValue<Restriction> instantDeathConfig = restriction("instantDeath");
        public static final ForgeConfigSpec.EnumValue<Restriction> paralysisConfig = restriction("paralysis");

        public static final ForgeConfigSpec.EnumValue<Restriction2> dungeoneeringLootTableConfig = BUILDER.defineEnum("dungeoneeringLootTable", Restriction2.ENABLED);

        /**
         * Built last: a define in a field after this one would not be part of SPEC.
         */
        public static final ForgeConfigSpec SPEC = BUILDER.build();

        /**
         * Every enchantment setting starts as ENABLED, the value LoadingTest expects right after
         * loading.
         */
        private static ForgeConfigSpec.EnumValue<Restriction> restriction(String name) {
            return BUILDER.defineEnum(name, Restriction.ENABLED);
        }
    }
}
