// Stand-in for Minecraft 1.20.1: a plain replacement for the game's class, not its code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private int count;
    private int damage;
    private int popTime;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public ItemStack m_41777_() {
        // Unlike Minecraft, an empty stack copies to a new stack rather than to EMPTY, and popTime
        // is not carried over.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public boolean m_41763_() {
        return !m_41619_() && item.getMaxDamage() > 0;
    }

    public boolean m_41768_() {
        return m_41763_() && damage > 0;
    }

    public int m_41773_() { return damage; }
    public void m_41721_(int damage) { this.damage = Math.max(0, damage); }

    /** Wears the stack by amount; when it wears out it breaks, and onBroken is told. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_()) {
            return;
        }
        // Unlike Minecraft, Unbreaking never spares a use here, and creative players and the
        // client side are not exempt.
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            count--;
            damage = 0;
            onBroken.accept(entity);
        }
    }

    public void m_41754_(int popTime) {
        this.popTime = popTime;
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }
}
