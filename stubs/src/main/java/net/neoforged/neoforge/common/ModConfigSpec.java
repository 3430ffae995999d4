// Stand-in for NeoForge: a config's values, each under its section and key, loaded from a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only ranged double values, unlike NeoForge's spec, which defines many value types.
 */
public class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);
    private final List<DoubleValue> values;

    private ModConfigSpec(List<DoubleValue> values) {
        this.values = values;
    }

    /** Writes the defaults with their comments when the file is missing; a missing or out-of-range value takes its default. */
    public void load(Path file) throws IOException {
        if (Files.notExists(file)) {
            CommentedConfig defaults = TomlFormat.newConfig(LinkedHashMap::new);
            for (DoubleValue value : values) {
                defaults.set(value.path, value.defaultValue);
                defaults.setComment(value.path, value.comment);
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            TomlFormat.instance().createWriter().write(defaults, file, WritingMode.REPLACE);
        }
        CommentedConfig config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
        for (DoubleValue value : values) {
            double read = config.get(value.path) instanceof Number number ? number.doubleValue() : Double.NaN;
            if (read >= value.min && read <= value.max) {
                value.value = read;
            } else {
                LOGGER.warn("{}: {} is missing or out of [{}, {}]; using the default {}", file, String.join(".", value.path), value.min, value.max, value.defaultValue);
                value.value = value.defaultValue;
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<DoubleValue> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(key);
            DoubleValue value = new DoubleValue(valuePath, comment, defaultValue, min, max);
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class DoubleValue implements Supplier<Double> {
        private final List<String> path;
        private final String comment;
        private final double defaultValue, min, max;
        private Double value;

        private DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        @Override
        public Double get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
    }
}
