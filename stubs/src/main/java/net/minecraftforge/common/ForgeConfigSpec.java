// Stand-in for Forge 47 ForgeConfigSpec: builds a commented value tree and loads/saves it as TOML through night-config. Not the real Forge code.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /**
     * Glue: reads the TOML file if it exists, takes every value present with the default's type (else the default),
     * then rewrites the file in spec order with the comments (parent directories are created).
     */
    public synchronized void load(Path file) {
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) Files.createDirectories(parent);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create config directory for " + file, e);
        }
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            if (Files.exists(file)) {
                try {
                    cfg.load();
                } catch (ParsingException e) {
                    throw new IllegalStateException("Failed loading config file " + file + ": " + e.getMessage(), e);
                }
            }
            List<Object> read = new ArrayList<>();
            for (ConfigValue<?> v : values) read.add(cfg.get(v.path));
            // Clearing drops every key the spec does not define, and the file is rewritten with
            // the spec's values and comments on every load; Forge saves the file again, after a
            // backup, only when it fails the spec's check.
            cfg.clear();
            cfg.clearComments();
            for (int i = 0; i < values.size(); i++) {
                ConfigValue<?> v = values.get(i);
                v.accept(read.get(i));
                cfg.set(v.path, v.value);
                if (v.comment != null) cfg.setComment(v.path, v.comment);
            }
            for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) {
                if (cfg.contains(e.getKey())) cfg.setComment(e.getKey(), e.getValue());
            }
            cfg.save();
        }
    }

    public static final class Builder {
        private final List<String> stack = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String comment) {
            return comment(new String[] {comment});
        }

        public Builder comment(String... comment) {
            this.pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            stack.addAll(split(path));
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(stack), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            if (stack.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            stack.remove(stack.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            if (defaultValue == null) throw new IllegalArgumentException("Default value of " + path + " must not be null");
            List<String> full = new ArrayList<>(stack);
            full.addAll(split(path));
            for (ConfigValue<?> v : values) {
                if (v.path.equals(full)) throw new IllegalArgumentException("Duplicate config value " + String.join(".", full));
            }
            ConfigValue<T> v = new ConfigValue<>(List.copyOf(full), defaultValue, pendingComment);
            pendingComment = null;
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            if (pendingComment != null)
                throw new IllegalStateException("Non-empty builder context on build: a comment was given with no value or section after it");
            return new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(sectionComments));
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The loaded value; the default until the spec's file has been loaded. */
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value " + String.join(".", path) + " before spec is built");
            return value == null ? defaultValue : value;
        }

        /**
         * Only this in-memory field changes, so nothing is written to the file and the next load
         * replaces it with the file's value; Forge's set writes the value into the loaded config.
         */
        public void set(T v) { this.value = v; }

        public List<String> getPath() { return Collections.unmodifiableList(path); }

        @SuppressWarnings("unchecked")
        private void accept(Object raw) {
            this.value = raw != null && defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue;
        }
    }
}
