// Stand-in for Forge 47 net.minecraftforge.common.ForgeConfigSpec
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

/** A list of config values, each with its default; filled from a parsed TOML file or from the defaults. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Sets every value from the config (null: no file): a value that is missing, of the wrong type
     * or out of its range takes its default.
     */
    public void setConfig(@Nullable UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            // The path is one key here; Forge splits a dotted path into nested tables.
            value.load(config == null ? null : config.get(List.of(value.path)));
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** The comment Forge writes above the next value in the file; the stand-in writes no file. */
        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        @Nullable
        private volatile T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            T current = value;
            if (current == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return current;
        }

        @SuppressWarnings("unchecked")
        private void load(@Nullable Object raw) {
            value = raw != null && accepts(raw) ? (T) raw : defaultValue;
        }

        boolean accepts(Object raw) {
            return defaultValue.getClass().isInstance(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            return raw instanceof Integer i && i >= min && i <= max;
        }
    }
}
