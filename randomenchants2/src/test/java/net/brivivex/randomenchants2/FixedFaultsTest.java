package net.brivivex.randomenchants2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** The jobs that the first commit got wrong: EqualMine, BackToTheChamber and Snatching. */
class FixedFaultsTest extends ModTest {
    @Test
    void equalMineScalesTheSpeedByHardnessCappedAtOne() {
        hold(PICKAXE, "equal_mine");
        PlayerEvent.BreakSpeed soft = new PlayerEvent.BreakSpeed(player, new Block(0.5F).defaultBlockState(), 8);
        PlayerEvent.BreakSpeed hard = new PlayerEvent.BreakSpeed(player, Blocks.f_50080_.defaultBlockState(), 8);
        PlayerEvent.BreakSpeed instant = new PlayerEvent.BreakSpeed(player, new Block(0.0F).defaultBlockState(), 8);
        post(soft);
        post(hard);
        post(instant);
        assertEquals(4, soft.getNewSpeed());
        assertEquals(8, hard.getNewSpeed());
        assertEquals(8, instant.getNewSpeed());
    }

    @Test
    void backToTheChamberReturnsTheArrowAndDiscardsTheShotOne() {
        hold(BOW, "back_to_the_chamber");
        Mob target = mob(0, 64, 5);
        Arrow missed = arrow();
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
        assertFalse(ownerless.isRemoved());
    }

    @Test
    void backToTheChamberDropsTheArrowWhenTheInventoryIsFull() {
        player.m_21008_(InteractionHand.MAIN_HAND, stack(BOW, "back_to_the_chamber", 5));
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
    void snatchingThrowsTheFirstArmourPieceAwayAndLeavesNoCopy() {
        hold(ROD, "snatching");
        Mob victim = mob(0, 64, 4);
        ItemStack boots = new ItemStack(new ArmorItem(65)), helmet = new ItemStack(HELMET);
        victim.m_8061_(EquipmentSlot.FEET, boots);
        victim.m_8061_(EquipmentSlot.HEAD, helmet);
        new FishingHook(player, level).hookedIn = victim;
        post(new PlayerInteractEvent.RightClickItem(player));
        assertTrue(victim.m_6844_(EquipmentSlot.FEET).m_41619_());
        assertSame(helmet, victim.m_6844_(EquipmentSlot.HEAD));
        assertTrue(victim.m_21205_().m_41619_());
        ItemEntity thrown = added(ItemEntity.class);
        assertSame(boots.m_41720_(), thrown.getItem().m_41720_());
        assertTrue(thrown.m_20184_().f_82481_ > 0);
    }
}
