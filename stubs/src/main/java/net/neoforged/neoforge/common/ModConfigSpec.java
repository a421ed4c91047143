package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

/**
 * Stand-in for NeoForge's config spec: values defined under pushed sections, read with their
 * defaults until a TOML config is accepted; entries missing from it, or failing their range or
 * element check, keep the default.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public List<ConfigValue<?>> getValues() { return values; }

    /** Host stand-in: takes the values of a loaded TOML config. */
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) value.load(config);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment text is dropped here, whereas NeoForge's builder attaches it to the next
         * value as a comment in the written config file.
         */
        public Builder comment(String... comment) { return this; }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(path), defaultValue, v -> type.isInstance(v) ? defaultValue.getClass().cast(v) : null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), defaultValue, v -> v instanceof List<?> list && list.stream().allMatch(elementValidator) ? copyList(list) : null));
        }

        @SuppressWarnings("unchecked")
        private static <T> List<? extends T> copyList(List<?> list) { return (List<? extends T>) List.copyOf(list); }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    /** A config entry: its path, default and current value. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, Object> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, Object> reader) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }

        /**
         * Before acceptConfig runs, this gives the default, whereas NeoForge's value throws while
         * its config is not yet loaded.
         */
        @Override public T get() { return value; }

        public T getDefault() { return defaultValue; }

        public void set(T value) { this.value = value; }

        /**
         * Does nothing here, whereas NeoForge's save writes the spec's config back to its file.
         */
        public void save() { }

        @SuppressWarnings("unchecked")
        void load(UnmodifiableConfig config) {
            Object raw = config.get(path);
            Object read = raw == null ? null : reader.apply(raw);
            value = read != null ? (T) read : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> v instanceof Boolean ? v : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
