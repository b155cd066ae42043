// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAX_STACK = 64;

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /** Moves the stack into the first slot that takes it whole; the stack is left empty then. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_()) {
                items.set(i, stack.m_41777_());
            } else if (slot.m_41720_() == stack.m_41720_() && !slot.m_41763_() && slot.getCount() + stack.getCount() <= MAX_STACK) {
                slot.setCount(slot.getCount() + stack.getCount());
            } else {
                continue;
            }
            stack.setCount(0);
            return true;
        }
        return false;
    }
}
