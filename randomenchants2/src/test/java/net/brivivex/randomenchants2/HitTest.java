/*
 * Tests the on-hit enchantments by posting the events the game would fire: an attack event for
 * melee, a projectile impact for arrows, a hurt event and a drops event. It then inspects the
 * level, the target and the player's inventory. Each test gets its own level and player from
 * ModTest. The random source f_46441_ and the Dungeoneering loot switch are set per test, and the
 * switch is restored in a finally block because config values are static and outlive the test.
 */
package net.brivivex.randomenchants2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brivivex.randomenchants2.config.ModConfig;
import net.brivivex.randomenchants2.config.ModConfig.Restriction2;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.Test;

/** The enchantments that act when a player hits, hurts or kills a mob. */
class HitTest extends ModTest {
    @Test
    void disarmTakesTheTargetsMainHandItemButNeverTheDragons() {
        // The first target holds nothing, so there is nothing to take and the player's slot 0 must
        // stay m_41619_.
        hold(SWORD, "disarm");
        post(new AttackEntityEvent(player, mob(0, 64, 1)));
        assertTrue(player.m_150109_().items.get(0).m_41619_());
        Mob struck = mob(0, 64, 2);
        struck.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PICKAXE));
        post(new AttackEntityEvent(player, struck));
        assertTrue(struck.m_21205_().m_41619_());
        assertSame(PICKAXE, player.m_150109_().items.get(0).m_41720_());

        hold(BOW, "disarm");
        Mob shot = mob(0, 64, 8);
        shot.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ROD));
        hit(arrow(), shot);
        assertTrue(shot.m_21205_().m_41619_());
        // The pickaxe taken in melee sits in slot 0, so the rod taken by the arrow must land in
        // slot 1.
        assertSame(ROD, player.m_150109_().items.get(1).m_41720_());

        // The dragon must keep its sword after both an arrow and a melee hit.
        EnderDragon dragon = new EnderDragon(level);
        dragon.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(SWORD));
        hit(arrow(), dragon);
        post(new AttackEntityEvent(player, dragon));
        assertFalse(dragon.m_21205_().m_41619_());

        // Collections.fill puts the same stack in every slot; only fullness matters, since with no
        // free slot the armed mob keeps its pickaxe on both hit paths.
        Collections.fill(player.m_150109_().items, new ItemStack(SWORD));
        Mob armed = mob(0, 64, 3);
        armed.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PICKAXE));
        post(new AttackEntityEvent(player, armed));
        hit(arrow(), armed);
        assertSame(PICKAXE, armed.m_21205_().m_41720_());
    }

    @Test
    void dungeoneeringDropsLootFromTheConfiguredChestTables() {
        // Each table gets its own fresh Item, so a dropped item maps back to the table it came
        // from.
        Map<Item, String> tableOf = new HashMap<>();
        List<String> tables = List.of("chests/simple_dungeon", "chests/desert_temple", "chests/jungle_temple", "chests/abandoned_mineshaft");
        for (String table : tables) {
            Item item = new Item(0);
            tableOf.put(item, table);
            level.m_7654_().m_278653_().tables.put(new ResourceLocation("minecraft", table), new LootTable(List.of(new ItemStack(item))));
        }
        hold(SWORD, "dungeoneering");
        try {
            // f_46441_ is replaced by a lambda returning a fixed roll: 0.5 must give no drops,
            // 0.05 must give one.
            level.f_46441_ = () -> 0.5;
            assertTrue(drops().isEmpty());
            level.f_46441_ = () -> 0.05;
            // With the switch DISABLED, the single drop must come from chests/simple_dungeon; with
            // it ENABLED, there must be exactly one drop from any of the four tables.
            ModConfig.ServerConfig.dungeoneeringLootTableConfig.set(Restriction2.DISABLED);
            assertEquals(List.of("chests/simple_dungeon"), drops().stream().map(d -> tableOf.get(d.getItem().m_41720_())).toList());
            ModConfig.ServerConfig.dungeoneeringLootTableConfig.set(Restriction2.ENABLED);
            List<ItemEntity> drops = drops();
            assertEquals(1, drops.size());
            assertTrue(tables.contains(tableOf.get(drops.get(0).getItem().m_41720_())));
        } finally {
            ModConfig.ServerConfig.dungeoneeringLootTableConfig.set(Restriction2.ENABLED);
        }
    }

    /**
     * Each call spawns a new mob at (0, 64, 2) and posts its drops event with the player as
     * killer. It returns whatever the handlers appended to the list.
     */
    private List<ItemEntity> drops() {
        List<ItemEntity> drops = new ArrayList<>();
        post(new LivingDropsEvent(mob(0, 64, 2), new DamageSource(player), drops));
        return drops;
    }

    @Test
    void explodingMakesAnExplosionOfOnePlusLevelThatBreaksNoBlocks() {
        player.m_21008_(InteractionHand.MAIN_HAND, stack(SWORD, "exploding", 2));
        Mob victim = mob(3, 64, 1);
        // A source without an attacker must leave level.explosions empty.
        post(new LivingHurtEvent(victim, new DamageSource(null)));
        assertTrue(level.explosions.isEmpty());
        post(new LivingHurtEvent(victim, new DamageSource(player)));
        Explosion explosion = level.explosions.get(0);
        // Radius 3.0 is one plus the enchantment level 2, and the explosion sits at the victim's
        // (3, 64, 1).
        assertEquals(3.0F, explosion.radius());
        assertVec(3, 64, 1, new Vec3(explosion.x(), explosion.y(), explosion.z()));
        assertEquals(Level.ExplosionInteraction.NONE, explosion.interaction());
    }

    @Test
    void lightningStrikesTheTargetButSparesAPoweredCreeper() {
        hold(SWORD, "lightning");
        Creeper creeper = new Creeper(level);
        // A powered creeper must bring no LightningBolt anywhere in the level.
        creeper.powered = true;
        post(new LivingHurtEvent(creeper, new DamageSource(player)));
        assertTrue(level.entities.stream().noneMatch(LightningBolt.class::isInstance));
        Mob victim = mob(2, 64, 3);
        post(new LivingHurtEvent(victim, new DamageSource(player)));
        LightningBolt bolt = added(LightningBolt.class);
        // The bolt, found as the first LightningBolt in the level, must stand at the victim's (2,
        // 64, 3).
        assertVec(2, 64, 3, bolt.m_20182_());
    }

    @Test
    void cursedJumpingGivesJumpBoost127For40Ticks() {
        hitBothWays("cursed_jumping", mob -> assertEffect(mob, MobEffects.f_19603_, 40, 127));
    }

    @Test
    void floatingLevitatesAndLiftsTheTarget256Blocks() {
        hitBothWays("floating", mob -> {
            assertEffect(mob, MobEffects.f_19620_, 200, 2);
            // The mob spawns at y 64, and the expected y written as 63 + 256 is 319.
            assertEquals(63 + 256, mob.m_20186_());
        });
    }

    @Test
    void instantDeathKillsTheTargetAndDiscardsTheArrow() {
        hitBothWays("instant_death", mob -> assertEquals(0, mob.getHealth()));
        // This fresh mob at full health 20 shows that the ownerless arrow made no kill; the owned
        // arrow that follows must be removed.
        Mob target = mob(0, 64, 4);
        Arrow ownerless = arrow();
        ownerless.setOwner(null);
        hit(ownerless, target);
        assertEquals(20, target.getHealth());
        Arrow arrow = arrow();
        hit(arrow, target);
        assertTrue(arrow.isRemoved());
    }

    @Test
    void paralysisGivesFiveEffectsFor200Ticks() {
        hitBothWays("paralysis", mob -> {
            // Each of the five effects must be present with 200 ticks; amplifiers are not checked
            // here.
            for (MobEffect effect : List.of(MobEffects.f_19603_, MobEffects.f_19597_, MobEffects.f_19599_, MobEffects.f_19613_, MobEffects.f_19610_)) {
                assertEquals(200, mob.getEffect(effect).getDuration());
            }
        });
    }

    private static void assertEffect(LivingEntity entity, MobEffect effect, int duration, int amplifier) {
        MobEffectInstance instance = entity.getEffect(effect);
        assertEquals(duration, instance.getDuration());
        assertEquals(amplifier, instance.getAmplifier());
    }
}
