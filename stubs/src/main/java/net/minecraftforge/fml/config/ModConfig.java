// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec) {
    public enum Type { SERVER }
}
