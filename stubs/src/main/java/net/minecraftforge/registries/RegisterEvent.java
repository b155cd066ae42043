// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
