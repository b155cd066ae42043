/*
 * Shared base for the mod's tests: its static initializer loads the compiled mod once per JVM, and
 * each test instance builds a fresh server level with a player. Helpers look up enchantments by
 * path, build enchanted stacks, spawn mobs and owned arrows, and post events on the Forge bus. The
 * post helpers return whether the event was cancelled.
 */
package net.brivivex.randomenchants2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod once, as the stand-in's Forge does, and builds the scenes that the game would: a
 * server level with a player in it.
 */
abstract class ModTest {
    /**
     * Static and shared by all tests, which compare items by identity with assertSame.
     */
    static final Item SWORD = new SwordItem(250), BOW = new BowItem(384), PICKAXE = new DiggerItem(250),
            ROD = new FishingRodItem(64), HELMET = new ArmorItem(165), SHIELD = new Item(336);

    static {
        try {
            // The path is relative to the working directory, so tests must run from the module
            // root after compilation. A checked exception cannot leave a static initializer, so it
            // is wrapped.
            ModLoader.load(Path.of("target/classes"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * JUnit creates a new instance per test method by default, so each test starts with its own
     * level and a player in it.
     */
    final ServerLevel level = new ServerLevel(new MinecraftServer());
    final Player player = new Player(level);

    static Enchantment ench(String name) {
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("randomenchants2", name));
    }

    static ItemStack stack(Item item, String enchantment, int enchantmentLevel) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(ench(enchantment), enchantmentLevel);
        return stack;
    }

    /**
     * Always level 1 in the main hand; tests that need another level call stack directly.
     */
    ItemStack hold(Item item, String enchantment) {
        ItemStack stack = stack(item, enchantment, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * EventBus.post returns true when a cancellable event was cancelled; the tests read that as
     * the handler having taken over the impact.
     */
    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    Mob mob(double x, double y, double z) {
        Mob mob = new Mob(level);
        // The mob is positioned before it is added, so handlers that search the level see it at
        // its final place.
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }

    Arrow arrow() {
        // The arrow is owned by the player, whose held item the tests set beforehand; tests clear
        // the owner for the ownerless cases.
        return new Arrow(level, player);
    }

    static boolean hit(Arrow arrow, Entity target) {
        return post(new ProjectileImpactEvent(arrow, new EntityHitResult(target)));
    }

    static boolean hit(Arrow arrow, BlockPos pos, Direction face) {
        return post(new ProjectileImpactEvent(arrow, new BlockHitResult(pos, face)));
    }

    /** A melee hit with an enchanted sword, then an arrow from an enchanted bow, each on a new mob. */
    void hitBothWays(String enchantment, Consumer<Mob> check) {
        // The mobs at z 2 and z 8 keep the two checks apart, and the held item is switched to the
        // bow before the arrow is posted.
        Mob struck = mob(0, 64, 2);
        hold(SWORD, enchantment);
        post(new AttackEntityEvent(player, struck));
        check.accept(struck);
        Mob shot = mob(0, 64, 8);
        hold(BOW, enchantment);
        hit(arrow(), shot);
        check.accept(shot);
    }

    /** The first entity of that type that a handler added to the level. */
    <T extends Entity> T added(Class<T> type) {
        // Throws NoSuchElementException when no entity of that type is present.
        return level.entities.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    static void assertVec(double x, double y, double z, Vec3 actual) {
        assertEquals(x, actual.f_82479_, 1e-6);
        assertEquals(y, actual.f_82480_, 1e-6);
        assertEquals(z, actual.f_82481_, 1e-6);
    }
}
