// Stand-in for the Bukkit API of a 1.12 server: a plug-in's config.yml, loaded and saved with snakeyaml.
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration extends ConfigurationSection {
    Configuration(Map<String, Object> map) { super(map); }

    public static Configuration load(File file) {
        try {
            Map<String, Object> map = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
            return new Configuration(map == null ? new LinkedHashMap<>() : map);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.write(file.toPath(), new Yaml(options).dump(map).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Options options() { return new Options(); }

    public static class Options {
        /**
         * Ignores its argument and returns itself; in Bukkit, copyDefaults(true) copies default
         * values into the config, but this stub keeps no defaults.
         */
        public Options copyDefaults(boolean value) { return this; }
    }
}
