// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to a YAML file through SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * @return the file's values; empty when there is no file.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if(file.exists()) {
            try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<?, ?> values = new Yaml().load(reader);
                if(values != null) {
                    values.forEach((key, value) -> configuration.set(String.valueOf(key), value));
                }
            } catch(IOException e) {
                throw new IllegalArgumentException("Cannot load " + file, e);
            }
        }
        return configuration;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try(Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(), writer);
        }
    }
}
