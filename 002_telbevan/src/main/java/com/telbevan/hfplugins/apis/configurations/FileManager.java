package com.telbevan.hfplugins.apis.configurations;

import com.telbevan.hfplugins.apis.APIManager;
import com.telbevan.hfplugins.apis.itemstack.ItemBuilder;
import com.telbevan.hfplugins.apis.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public final class FileManager {

    /**
     * Static, so it is shared by every FileManager. Keys are the absolute file path, "/" and the
     * complement path. For example, "/data/config.yml" and "amount" give
     * "/data/config.yml/amount".
     */
    private static HashMap<String, Object[]> results = new HashMap<>();

    private Configuration configuration;
    private FileConfiguration fileConfiguration;

    private String path;
    private String absolutePath;

    private boolean warnPathNull;

    public FileManager(Configuration configuration, String path) {
        this(configuration, path, false);
    }

    public FileManager(Configuration configuration, String path, boolean warnPathNull) {
        this.configuration = configuration;
        // Loading the configuration happens here, at construction.
        this.fileConfiguration = configuration.getFileConfiguration();
        this.path = path;
        this.absolutePath = configuration.getFile().getAbsolutePath();
        this.warnPathNull = warnPathNull;
    }

    public void save() {
        configuration.save();
    }

    public boolean isSet() {
        return fileConfiguration.isSet(path);
    }

    public boolean isSet(String complementPath) {
        return fileConfiguration.isSet(this.path + "." + complementPath);
    }

    public void set(String complementPath, Object value) {
        // Updates the cache and the in-memory configuration asynchronously. Nothing reaches disk
        // until save(). A null value drops the cache entry.
        APIManager.runAsync(() -> {
            String cacheSave = getCacheSave(complementPath);
            if (value == null) results.remove(cacheSave);
            else results.put(cacheSave, new Object[]{value});
            fileConfiguration.set(this.path + "." + complementPath, value);
        });
    }

    /**
     * The whole array becomes the cached entry, so getList reads the elements back. A single
     * non-array argument resolves to the other overload instead.
     */
    public void set(String complementPath, Object... value) {
        APIManager.runAsync(() -> {
            String cacheSave = absolutePath + "/" + complementPath;
            if (value == null) results.remove(cacheSave);
            else results.put(cacheSave, value);
            fileConfiguration.set(this.path + "." + complementPath, value);
        });
    }

    /**
     * Single values are cached as one-element arrays so they share the map with lists. A missing
     * path returns null, or throws when warnPathNull is set.
     */
    public Object get(String complementPath) {
        String cacheSave = getCacheSave(complementPath);
        if (!results.containsKey(cacheSave)) {
            if (!isSet(complementPath)) {
                if (warnPathNull) throw new NullPointerException("This path is null");
                else return null;
            }
            results.put(cacheSave, new Object[]{fileConfiguration.get(this.path + "." + complementPath)});
        }

        return results.get(cacheSave)[0];
    }

    public String getString(String complementPath) {
        Object result = get(complementPath);
        if (result == null) return null;

        // Turns '&' into the '§' colour marker, so "&aHi" becomes "§aHi". The numeric getters
        // parse this string, and non-numeric text throws NumberFormatException.
        return String.valueOf(result).replace("&", "§");
    }

    public Integer getInt(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        return Integer.parseInt(result);
    }

    public Long getLong(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        return Long.parseLong(result);
    }

    public Float getFloat(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        return Float.parseFloat(result);
    }

    public Double getDouble(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        return Double.parseDouble(result);
    }

    public Byte getByte(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        return Byte.parseByte(result);
    }

    public Short getShort(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        return Short.parseShort(result);
    }

    public Boolean getBoolean(String complementPath) {
        String result = getString(complementPath);
        if (result == null) return null;

        // Anything other than "true", ignoring case, gives false.
        return Boolean.parseBoolean(result);
    }

    public ItemStack getItemStack(String complementPath) {
        Object result = get(complementPath);
        if (result == null) return null;

        // A value that is not an ItemStack throws ClassCastException.
        return (ItemStack) result;
    }

    public ItemBuilder getItemBuilder(String complementPath) {
        ItemBuilder itemBuilder = new ItemBuilder();

        itemBuilder.setAmount(getInt(complementPath + ".amount"));
        itemBuilder.setDisplayName(getString(complementPath + ".displayName"));
        itemBuilder.setLore(getStringList(complementPath + ".lore"));
        for(String enchantmentFull : getStringList(complementPath + ".enchantments")) {
            // Entries are written as "id,level"
            String[] enchantment = enchantmentFull.split(",");
            // Both parts are required, so "16,3" gives id 16 at level 3.
            itemBuilder.addEnchantment(Enchantment.getById(NumberUtils.getInt(enchantment[0])), NumberUtils.getInt(enchantment[1]));
        }

        Boolean head = getBoolean(complementPath + ".isHead");
        // Head data is read only when isHead is true. headUrl wins over headOwner.
        if(head != null && head) {
            String url = getString(complementPath + ".headUrl"),
                    owner = getString(complementPath + ".headOwner");
            if(url != null)
                itemBuilder.setHeadUrl(url);
            else if(owner != null)
                itemBuilder.setHeadOwner(owner);
        }

        return itemBuilder;
    }

    public List<Object> getList(String complementPath) {
        String cacheSave = getCacheSave(complementPath);
        if (!results.containsKey(cacheSave)) {
            if (!isSet(complementPath)) {
                if (warnPathNull) throw new NullPointerException("This path is null");
                else return null;
            }
            // Cached as an array. Arrays.asList returns a fixed-size view backed by that array, so
            // add or remove throws.
            results.put(cacheSave, fileConfiguration.getList(this.path + "." + complementPath).toArray());
        }

        return Arrays.asList(results.get(cacheSave));
    }

    public List<String> getStringList(String complementPath) {
        List<String> stringList = new ArrayList<>();
        getList(complementPath).forEach(object -> stringList.add(object.toString().replace("&", "§")));

        return stringList;
    }

    public ConfigurationSection getConfigurationSection(String complementPath) {
        // Sections bypass the cache and read the configuration directly.
        return fileConfiguration.getConfigurationSection(this.path + "." + complementPath);
    }

    public ConfigurationSection getConfigurationSection() {
        return fileConfiguration.getConfigurationSection(this.path);
    }

    private String getCacheSave(String complementPath) {
        return absolutePath + "/" + complementPath;
    }

}
