/*
 * Exercises the enchantment handlers for tools, fishing rods and worn armour by equipping an
 * enchanted stack, posting Forge events, and asserting on the event's new speed or on the motion,
 * equipment, damage and dropped items that follow. Chance and light are pinned by replacing the
 * player's random source and setting the level's sky light, block light and day time directly, so
 * each expected number follows from the inputs alone. The last test checks EnchantUtils on its
 * own.
 */
package net.brivivex.randomenchants2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.brivivex.randomenchants2.util.EnchantUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** The enchantments on tools, rods and worn items, and the helpers they rest on. */
class ToolTest extends ModTest {
    @Test
    void equalMineScalesTheSpeedByHardnessCappedAtOne() {
        hold(PICKAXE, "equal_mine");
        PlayerEvent.BreakSpeed soft = new PlayerEvent.BreakSpeed(player, new Block(0.5F).defaultBlockState(), 8);
        PlayerEvent.BreakSpeed hard = new PlayerEvent.BreakSpeed(player, Blocks.f_50080_.defaultBlockState(), 8);
        PlayerEvent.BreakSpeed instant = new PlayerEvent.BreakSpeed(player, new Block(0.0F).defaultBlockState(), 8);
        // All three events start at speed 8. The 0.5-hardness block gives 8 × 0.5 = 4, while
        // f_50080_ and the zero-hardness block both keep 8, so hardness 0 must not zero the speed.
        post(soft);
        post(hard);
        post(instant);
        assertEquals(4, soft.getNewSpeed());
        assertEquals(8, hard.getNewSpeed());
        assertEquals(8, instant.getNewSpeed());
    }

    @Test
    void grapplingPullsThePlayerToAHookOnTheGround() {
        hold(ROD, "grappling");
        player.m_6034_(0, 64, 0);
        // The constructor stores the hook in the player's f_36083_, so no local reference is kept.
        FishingHook hook = new FishingHook(player, level);
        hook.m_6034_(3, 70, -2);
        // The hook is not yet on the ground, so this first click must leave the motion at zero.
        post(new PlayerInteractEvent.RightClickItem(player));
        assertVec(0, 0, 0, player.m_20184_());
        hook.setOnGround(true);
        post(new PlayerInteractEvent.RightClickItem(player));
        // Once the hook is grounded, the pull equals the hook position minus the player position:
        // (3 − 0, 70 − 64, −2 − 0) = (3, 6, −2).
        assertVec(3, 6, -2, player.m_20184_());
        assertTrue(player.f_19864_);
    }

    @Test
    void obsidianBusterAdds100ToObsidianOnly() {
        hold(PICKAXE, "obsidian_buster");
        PlayerEvent.BreakSpeed obsidian = new PlayerEvent.BreakSpeed(player, Blocks.f_50080_.defaultBlockState(), 8);
        PlayerEvent.BreakSpeed stone = new PlayerEvent.BreakSpeed(player, Blocks.f_50069_.defaultBlockState(), 8);
        post(obsidian);
        post(stone);
        // The bonus is added, not multiplied: 8 + 100 = 108, while f_50069_ keeps its base 8.
        assertEquals(108, obsidian.getNewSpeed());
        assertEquals(8, stone.getNewSpeed());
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
        // FEET is declared before HEAD in EquipmentSlot, so the boots are the first piece and the
        // helmet must stay the same instance. The mob's empty main hand shows the piece was not
        // moved there.
        assertTrue(victim.m_6844_(EquipmentSlot.FEET).m_41619_());
        assertSame(helmet, victim.m_6844_(EquipmentSlot.HEAD));
        assertTrue(victim.m_21205_().m_41619_());
        ItemEntity thrown = added(ItemEntity.class);
        assertSame(boots.m_41720_(), thrown.getItem().m_41720_());
        // The victim is at z 4 and the player at z 0, so positive z motion sends the drop away
        // from the player.
        assertTrue(thrown.m_20184_().f_82481_ > 0);
    }

    @Test
    void solarEnchantRepairsByDayOrInBrightLightEvery20Ticks() {
        ItemStack helmet = stack(HELMET, "solar_enchant", 3);
        helmet.m_41721_(10);
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        // The tick count stays at 40, a multiple of 20, through every post below.
        player.f_19797_ = 40;
        level.setDayTime(13000);
        level.skyLight = 15;
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        assertEquals(10, helmet.m_41773_());
        level.blockLight = 8;
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // Full sky light at day time 13000 did not repair, but block light 8 does: 10 − 6 = 4 at
        // level 3.
        assertEquals(4, helmet.m_41773_());
        level.blockLight = 0;
        level.setDayTime(24000 + 6000);
        // Day time 30000 is 6000 into the next day, but an END-phase tick must change nothing.
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(4, helmet.m_41773_());
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // This START tick repairs by day; 4 − 6 would go below zero, so damage stops at 0.
        assertEquals(0, helmet.m_41773_());
    }

    @Test
    void stoneLoverRepairsTheToolOnStoneWhenTheRollIsUnder80Percent() {
        ItemStack pickaxe = hold(PICKAXE, "stone_lover");
        pickaxe.m_41721_(5);
        // Every roll now returns 0.9, which is not under 0.8, so stone gives no repair.
        player.random = () -> 0.9;
        post(new BlockEvent.BreakEvent(Blocks.f_50069_.defaultBlockState(), player));
        assertEquals(5, pickaxe.m_41773_());
        player.random = () -> 0.5;
        // A winning roll on a block other than f_50069_ must not repair.
        post(new BlockEvent.BreakEvent(Blocks.f_50080_.defaultBlockState(), player));
        assertEquals(5, pickaxe.m_41773_());
        post(new BlockEvent.BreakEvent(Blocks.f_50069_.defaultBlockState(), player));
        // A winning roll on f_50069_ repairs 2 points: 5 − 2 = 3.
        assertEquals(3, pickaxe.m_41773_());
    }

    @Test
    void enchantUtilsFindsLevelsAboveZeroAndDarkUnderLight8() {
        ItemStack bow = hold(BOW, "homing");
        assertTrue(EnchantUtils.hasEnch(bow, ench("homing")));
        assertTrue(EnchantUtils.hasEnch(player, ench("homing")));
        assertFalse(EnchantUtils.hasEnch(bow, ench("harvest")));
        // A null enchantment must give false rather than throw.
        assertFalse(EnchantUtils.hasEnch(player, null));
        player.m_6034_(0, 64, 0);
        level.setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.f_50069_.defaultBlockState());
        level.skyLight = 7;
        // With stone just under the player's feet, sky light 7 counts as dark and 8 does not.
        assertTrue(EnchantUtils.isDark(player));
        level.skyLight = 8;
        assertFalse(EnchantUtils.isDark(player));
    }
}
