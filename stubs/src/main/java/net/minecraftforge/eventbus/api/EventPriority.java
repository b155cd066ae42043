// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
