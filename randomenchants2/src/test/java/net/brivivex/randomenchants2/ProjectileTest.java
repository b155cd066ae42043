/*
 * Tests the projectile enchantments by posting impact and join events for arrows and a fireball.
 * It then reads motion, removal, inventory, blocks and spawned entities. Each post's return value
 * says whether the impact was cancelled, which several tests assert. Where the outcome depends on
 * a roll, f_46441_ is pinned to a fixed value.
 */
package net.brivivex.randomenchants2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.MelonBlock;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import org.junit.jupiter.api.Test;

/** The enchantments that act when a projectile lands or joins the level. */
class ProjectileTest extends ModTest {
    @Test
    void backToTheChamberReturnsTheArrowAndDiscardsTheShotOne() {
        hold(BOW, "back_to_the_chamber");
        Mob target = mob(0, 64, 5);
        Arrow missed = arrow();
        // With a roll of 0.3 the arrow is still removed, but nothing reaches slot 0. With 0.1 it
        // comes back as Items.f_42412_ in slot 0, and no ItemEntity is spawned.
        level.f_46441_ = () -> 0.3;
        hit(missed, target);
        assertTrue(missed.isRemoved());
        assertTrue(player.m_150109_().items.get(0).m_41619_());

        Arrow returned = arrow();
        level.f_46441_ = () -> 0.1;
        hit(returned, target);
        assertTrue(returned.isRemoved());
        assertSame(Items.f_42412_, player.m_150109_().items.get(0).m_41720_());
        assertTrue(level.entities.stream().noneMatch(ItemEntity.class::isInstance));

        Arrow ownerless = arrow();
        ownerless.setOwner(null);
        hit(ownerless, target);
        // An ownerless arrow must not be removed.
        assertFalse(ownerless.isRemoved());
    }

    @Test
    void backToTheChamberDropsTheArrowWhenTheInventoryIsFull() {
        player.m_21008_(InteractionHand.MAIN_HAND, stack(BOW, "back_to_the_chamber", 5));
        // With every slot filled, the arrow must come back as an ItemEntity of one Items.f_42412_.
        // It appears at the arrow's own position (1, 65, 4), not at the target's.
        Collections.fill(player.m_150109_().items, new ItemStack(SWORD));
        Arrow arrow = arrow();
        arrow.m_6034_(1, 65, 4);
        hit(arrow, mob(0, 64, 5));
        ItemEntity dropped = added(ItemEntity.class);
        assertSame(Items.f_42412_, dropped.getItem().m_41720_());
        assertEquals(1, dropped.getItem().getCount());
        assertVec(1, 65, 4, dropped.m_20182_());
    }

    @Test
    void deflectSendsTheProjectileBackAndCancelsTheImpact() {
        // The deflect stack sits in the CHEST slot; HELMET is only the item type carrying it.
        player.m_8061_(EquipmentSlot.CHEST, stack(HELMET, "deflect", 1));
        Fireball fireball = new Fireball(level);
        fireball.m_20334_(1, 0, 2);
        fireball.f_36813_ = 0.1;
        // The impact must be cancelled. The fireball's motion (1, 0, 2) is negated to (-1, 0, -2),
        // and f_36813_ goes from 0.1 to -0.1.
        assertTrue(post(new ProjectileImpactEvent(fireball, new EntityHitResult(player))));
        assertVec(-1, 0, -2, fireball.m_20184_());
        assertEquals(-0.1, fireball.f_36813_);

        Arrow arrow = arrow();
        arrow.m_20334_(0, 0, 1);
        // A target without the enchantment leaves the event uncancelled and the arrow's motion
        // unchanged.
        assertFalse(hit(arrow, new Player(level)));
        assertVec(0, 0, 1, arrow.m_20184_());
    }

    @Test
    void harvestBreaksListedPlantsOnly() {
        hold(BOW, "harvest");
        BlockPos melon = new BlockPos(0, 64, 5), stone = new BlockPos(1, 64, 5);
        level.setBlockAndUpdate(melon, new MelonBlock(1.0F).defaultBlockState());
        level.setBlockAndUpdate(stone, Blocks.f_50069_.defaultBlockState());
        assertTrue(hit(arrow(), melon, Direction.NORTH));
        assertTrue(level.m_8055_(melon).m_60795_());
        assertFalse(hit(arrow(), stone, Direction.NORTH));
        assertSame(Blocks.f_50069_, level.m_8055_(stone).m_60734_());
    }

    @Test
    void homingTurnsTheArrowAtTheSameSpeedTowardTheNearestNonAnimal() {
        hold(BOW, "homing");
        player.m_6034_(0, 64, 0);
        mob(10, 64, 0);
        Arrow arrow = arrow();
        // The arrow flies along z at 3 while the mob is 10 blocks along x. After joining, the
        // motion keeps m_82553_ of 3 but points mostly along x. Its y component is negative, as
        // the arrow starts at 64 plus the player's m_20192_ and the mob stands at 64.
        arrow.m_20334_(0, 0, 3);
        post(new EntityJoinLevelEvent(arrow));
        Vec3 motion = arrow.m_20184_();
        assertEquals(3, motion.m_82553_(), 1e-6);
        assertEquals(64.0 + player.m_20192_(), arrow.m_20186_(), 1e-6);
        assertTrue(motion.f_82479_ > 2.9 && motion.f_82480_ < 0, "toward the mob");
        // The persistent flag randomenchants2:homing marks an arrow the handler redirected.
        assertTrue(arrow.getPersistentData().m_128471_("randomenchants2:homing"));

        Animal cow = new Animal(level);
        cow.m_6034_(4, 64, 0);
        level.m_7967_(cow);
        // With a cow at x 4, nearer than the mob at x 10, the second arrow must keep (0, 0, 3) and
        // get no flag.
        Arrow passing = arrow();
        passing.m_20334_(0, 0, 3);
        post(new EntityJoinLevelEvent(passing));
        assertVec(0, 0, 3, passing.m_20184_());
        assertFalse(passing.getPersistentData().m_128471_("randomenchants2:homing"));
    }

    @Test
    void reflectShootsADoubleDamageArrowBackAndWearsTheShield() {
        ItemStack shield = stack(SHIELD, "reflect", 1);
        player.m_21008_(InteractionHand.OFF_HAND, shield);
        player.startUsingItem(InteractionHand.OFF_HAND);
        Arrow incoming = new Arrow(level, mob(0, 64, 10));
        incoming.m_20334_(0, 0, -2);
        incoming.m_36781_(3);
        hit(incoming, player);
        // The reflected arrow must belong to the player, with m_36789_ of 6, twice the 3 set on
        // the incoming one, and a motion of (0, 0, 1.5). The shield's m_41773_ must go to 1.
        Arrow back = added(Arrow.class);
        assertSame(player, back.m_19749_());
        assertEquals(6, back.m_36789_());
        assertVec(0, 0, 1.5, back.m_20184_());
        assertEquals(1, shield.m_41773_());
    }

    @Test
    void ricochetFlipsTheMotionOnTheFaceAxisAtMost20Times() {
        hold(BOW, "ricochet");
        Arrow arrow = arrow();
        arrow.m_20334_(0.3, -0.5, 0.2);
        BlockPos pos = new BlockPos(0, 60, 0);
        // Each face flips only the motion component on its axis: UP flips y, EAST flips x, SOUTH
        // flips z.
        assertTrue(hit(arrow, pos, Direction.UP));
        assertVec(0.3, 0.5, 0.2, arrow.m_20184_());
        hit(arrow, pos, Direction.EAST);
        assertVec(-0.3, 0.5, 0.2, arrow.m_20184_());
        hit(arrow, pos, Direction.SOUTH);
        assertVec(-0.3, 0.5, -0.2, arrow.m_20184_());
        // Bounces 4 through 20 are 17 more, each still cancelled, for 20 in total; the 21st must
        // not be cancelled, and it zeroes the arrow's motion.
        for (int bounce = 4; bounce <= 20; bounce++) {
            assertTrue(hit(arrow, pos, Direction.DOWN));
        }
        assertFalse(hit(arrow, pos, Direction.DOWN));
        assertVec(0, 0, 0, arrow.m_20184_());
    }

    @Test
    void shatteringBreaksGlass() {
        BlockPos glass = new BlockPos(0, 64, 5);
        level.setBlockAndUpdate(glass, new GlassBlock(0.3F).defaultBlockState());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BOW));
        // A plain bow must leave both the glass and the impact alone, so the breaking comes from
        // the enchantment.
        assertFalse(hit(arrow(), glass, Direction.NORTH));
        assertFalse(level.m_8055_(glass).m_60795_());
        hold(BOW, "shattering");
        assertTrue(hit(arrow(), glass, Direction.NORTH));
        assertTrue(level.m_8055_(glass).m_60795_());
    }
}
