// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

/** A table of one pool that gives each of its entries once; rolls and conditions are left out. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) {
        this.entries = entries;
    }

    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        entries.forEach(entry -> items.add(entry.m_41777_()));
        return items;
    }
}
