// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the static handlers of a class, or the instance handlers of an object. */
    void register(Object target);

    /** Calls each fitting handler in priority order; true when the event ended cancelled. */
    boolean post(Event event);
}
