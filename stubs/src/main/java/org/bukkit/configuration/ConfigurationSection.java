// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values under paths whose parts are joined by '.'; a map set as a value becomes a section.
 */
public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        int dot = path.indexOf('.');
        if(dot < 0) {
            return values.get(path);
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    /**
     * A null value removes the path.
     */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if(dot >= 0) {
            String key = path.substring(0, dot);
            if(!(values.get(key) instanceof ConfigurationSection)) {
                values.put(key, new ConfigurationSection());
            }
            ((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
        } else if(value instanceof Map) {
            ConfigurationSection section = new ConfigurationSection();
            ((Map<?, ?>) value).forEach((key, child) -> section.set(String.valueOf(key), child));
            values.put(path, section);
        } else if(value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /**
     * @return the values with every section turned back into a map.
     */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
        return map;
    }
}
