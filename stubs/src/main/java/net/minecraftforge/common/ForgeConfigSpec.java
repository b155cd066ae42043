// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

/** A config as built; its values keep their defaults until set, and read only once it is loaded. */
public class ForgeConfigSpec {
    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public static class Builder {
        private final List<EnumValue<?>> values = new ArrayList<>();

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            EnumValue<V> value = new EnumValue<>(defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class EnumValue<T extends Enum<T>> {
        private T value;
        private ForgeConfigSpec spec;

        private EnumValue(T defaultValue) {
            value = defaultValue;
        }

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
