// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A config layout whose values live in a TOML file (night-config) once the host has loaded it. */
public final class ModConfigSpec {
    /**
     * Builder collects values and section comments under path lists, and build links each value to
     * the spec. Host code then calls load, which copies each value from the file, or its default,
     * into a fresh config and writes the file back. ConfigValue.get, set and save throw until load
     * has run, and again after unload.
     */
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedConfig config;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Host-only: reads the file if present, puts defaults for missing or invalid values, writes it. */
    public void load(Path file) {
        CommentedConfig read = TomlFormat.newConfig();
        if (Files.exists(file)) {
            new TomlParser().parse(file, read, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
        }
        CommentedConfig fresh = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            fresh.set(value.path, value.correct(read.get(value.path)));
        }
        comments.forEach(fresh::setComment);
        this.config = fresh;
        this.file = file;
        save();
    }

    /** Host-only: the world closed. */
    public void unload() {
        config = null;
        file = null;
    }

    public void save() {
        CommentedConfig cfg = loaded();
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        new TomlWriter().write(cfg, file, WritingMode.REPLACE);
    }

    private CommentedConfig loaded() {
        if (config == null) {
            throw new IllegalStateException("Config is not loaded yet");
        }
        return config;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        /** The comment goes on the next push or define. */
        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            attachComment(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) {
                throw new IllegalStateException("pop without push");
            }
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(here(name), defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            String range = " Range: " + min + " ~ " + max;
            comment = comment == null ? range : comment + "\n" + range;
            return add(new DoubleValue(here(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) {
                throw new IllegalStateException("push without pop: " + path);
            }
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), Map.copyOf(comments));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private List<String> here(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            attachComment(value.path);
            values.add(value);
            return value;
        }

        private void attachComment(List<String> at) {
            if (comment != null) {
                comments.put(at, comment);
                comment = null;
            }
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            return spec.loaded().get(path);
        }

        public void set(T value) {
            spec.loaded().set(path, value);
        }

        /** Writes the whole config file. */
        public void save() {
            spec.save();
        }

        /** The value to keep for what the file held (null when absent). */
        Object correct(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? raw : defaultValue;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        /**
         * An out-of-range number falls back to the default here, whereas NeoForge clamps it to min
         * or max.
         */
        @Override
        Object correct(Object raw) {
            // TOML may hold a whole number for a double.
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                    ? n.doubleValue() : defaultValue;
        }
    }
}
