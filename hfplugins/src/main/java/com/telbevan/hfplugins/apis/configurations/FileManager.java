package com.telbevan.hfplugins.apis.configurations;

import com.telbevan.hfplugins.apis.itemstack.ItemBuilder;
import com.telbevan.hfplugins.apis.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes under one base section (path) of a Configuration file. Values go through a
 * static cache shared by all instances.
 */
public final class FileManager {

    /**
     * Keys are "<absolute file path>/<base path>.<sub-path>", so instances on the same file and
     * base path share entries. Values are arrays; single values sit at index 0.
     * For example, "/data/config.yml", "items" and "amount" give "/data/config.yml/items.amount".
     */
    private static HashMap<String, Object[]> results = new HashMap<>();

    private Configuration configuration;
    private FileConfiguration fileConfiguration;
    private String path;
    private String absolutePath;
    /**
     * When true, reading an unset sub-path throws NullPointerException instead of returning null.
     */
    private boolean warnPathNull;

    /**
     * @param configuration a classe Configuration.
     * @param path o caminho que será usado na classe.
     */
    public FileManager(Configuration configuration, String path) {
        this(configuration, path, false);
    }

    /**
     * @param configuration a classe Configuration
     * @param path o caminho que será usado na classe
     */
    public FileManager(Configuration configuration, String path, boolean warnPathNull) {
        this.configuration = configuration;
        // Loading the configuration happens here, at construction.
        this.fileConfiguration = configuration.getFileConfiguration();
        this.path = path;
        this.absolutePath = configuration.getFile().getAbsolutePath();
        this.warnPathNull = warnPathNull;
    }

    /**
     * <p>Metodo para salvar a configuração.</p>
     */
    public void save() {
        configuration.save();
    }

    /**
     * @return se o caminho estiver setado, irá retornar {@code true}, caso contrario, {@code false}.
     */
    public boolean isSet() {
        return fileConfiguration.isSet(path);
    }

    /**
     * @param s o caminho complementar
     * @return se o caminho estiver setado, irá retornar <b>true</b>, caso contrario, <b>false</b>.
     */
    public boolean isSet(String s) {
        return fileConfiguration.isSet(path + "." + s);
    }

    /**
     * <p> set para alterar o resultado do caminho. Faz o update nos results.</p>
     *
     * @param path o caminho complementar.
     * @param object o objeto a ser salvo.
     */
    public void set(String path, Object object) {
        // The cache and the in-memory configuration update at once, on the calling thread.
        // Nothing reaches disk until save(). A null object removes the cache entry, and the next
        // get rereads the file.
        String cacheSave = getCacheSave(path);
        if(object == null) {
            results.remove(cacheSave);
        } else {
            results.put(cacheSave, new Object[]{ object });
        }
        fileConfiguration.set(this.path + "." + path, object);
    }

    /**
     * <p> set para alterar o resultado do caminho. Faz o update nos results.</p>
     *
     * A single non-array argument resolves to the other overload instead.
     *
     * @param path o caminho complementar.
     * @param objects os objetos a serem salvos.
     */
    public void set(String path, Object... objects) {
        // Same key as getCacheSave. The whole array is cached, so get returns only its first
        // element while getList returns all of them.
        String cacheSave = getCacheSave(path);
        if(objects == null) {
            results.remove(cacheSave);
        } else {
            results.put(cacheSave, objects);
        }
        fileConfiguration.set(this.path + "." + path, objects);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Object get(String path) {
        String cacheSave = getCacheSave(path);
        // A cached entry is returned without checking the file again, so changes made to
        // fileConfiguration outside set are not seen.
        if(!results.containsKey(cacheSave)) {
            if(isSet(path)) {
                results.put(cacheSave, new Object[]{fileConfiguration.get(this.path + "." + path)});
            } else {
                if(warnPathNull) {
                    throw new NullPointerException("This path is null");
                }
                return null;
            }
        }
        return results.get(cacheSave)[0];
    }

    /**
     * <p> Caso o objeto for uma String, convertará as cores. </p>
     *
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public String getString(String path) {
        Object object = get(path);
        if(object == null) {
            return null;
        }
        // Every "&" becomes "§", even ones not meant as color codes, so "&aHi" becomes "§aHi". The
        // numeric getters parse this string, and non-numeric text throws NumberFormatException.
        return String.valueOf(object).replace("&", "§");
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Integer getInt(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        return Integer.parseInt(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Long getLong(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        return Long.parseLong(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Float getFloat(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        return Float.parseFloat(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Double getDouble(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        return Double.parseDouble(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Byte getByte(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        return Byte.parseByte(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public Short getShort(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        return Short.parseShort(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o valor booleano do caminho, ou null caso não esteja setado.
     */
    public Boolean getBoolean(String path) {
        String s = getString(path);
        if(s == null) {
            return null;
        }
        // Anything other than "true", ignoring case, gives false.
        return Boolean.parseBoolean(s);
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public ItemStack getItemStack(String path) {
        Object itemStack = get(path);
        if(itemStack == null) {
            return null;
        }
        // A value that is not an ItemStack throws ClassCastException.
        return (ItemStack) itemStack;
    }

    /**
     * <p>Metodo para poder construir um {@link ItemStack} através do {@link ItemBuilder}.</p>
     *
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public ItemBuilder getItemBuilder(String path) {
        ItemBuilder itemBuilder = new ItemBuilder();
        itemBuilder.setAmount(getInt(path + ".amount"));
        itemBuilder.setDisplayName(getString(path + ".displayName"));
        // getStringList throws NullPointerException on an unset sub-path, so "lore" and
        // "enchantments" must exist in the file.
        itemBuilder.setLore(getStringList(path + ".lore"));
        for(String s : getStringList(path + ".enchantments")) {
            // Each entry is "id,level"; "34,3" adds enchantment id 34 at level 3. An entry with no
            // comma throws ArrayIndexOutOfBoundsException.
            String[] enchantment = s.split(",");
            itemBuilder.addEnchantment(Enchantment.getById(NumberUtils.getInt(enchantment[0])), NumberUtils.getInt(enchantment[1]));
        }
        Boolean isHead = getBoolean(path + ".isHead");
        // headUrl takes priority over headOwner; when neither is set, no head data is applied.
        if(isHead != null && isHead) {
            String url = getString(path + ".headUrl");
            String owner = getString(path + ".headOwner");
            if(url != null) {
                itemBuilder.setHeadUrl(url);
            } else if(owner != null) {
                itemBuilder.setHeadOwner(owner);
            }
        }
        return itemBuilder;
    }

    /**
     * <p>Metodo para poder construir um {@link ItemStack} através do {@link ItemBuilder}, este item será usado
     * somente em inventários. </p>
     *
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public ItemBuilder getGUIItem(String path) {
        ItemBuilder itemBuilder = new ItemBuilder();
        // Material and durability are read as numeric values from the file.
        itemBuilder.setMaterial(getInt(path + ".material"));
        itemBuilder.setDurability(getInt(path + ".durability"));
        itemBuilder.setDisplayName(getString(path + ".displayName"));
        itemBuilder.setLore(getStringList(path + ".lore"));
        Boolean isEnchant = getBoolean(path + ".enchant");
        if(isEnchant != null && isEnchant) {
            // Adds only a glint; the item flags added below hide the enchantment line.
            itemBuilder.addEnchantment(Enchantment.DURABILITY, 1);
        }
        Boolean isHead = getBoolean(path + ".isHead");
        if(isHead != null && isHead) {
            String url = getString(path + ".headUrl");
            String owner = getString(path + ".headOwner");
            if(url != null) {
                itemBuilder.setHeadUrl(url);
            } else if(owner != null) {
                itemBuilder.setHeadOwner(owner);
            }
        }
        // Applies every ItemFlag, hiding enchantments, attributes and similar tooltip lines.
        itemBuilder.addItemFlags(ItemFlag.values());
        return itemBuilder;
    }

    /**
     * @param path o caminho complementar.
     * @return o resultado do caminho.
     */
    public List<Object> getList(String path) {
        String cacheSave = getCacheSave(path);
        if(!results.containsKey(cacheSave)) {
            if(isSet(path)) {
                // The list is cached as an array under the same key, so get on that sub-path
                // returns only its first element.
                results.put(cacheSave, fileConfiguration.getList(this.path+"." + path).toArray());
            } else {
                if(warnPathNull) {
                    throw new NullPointerException("This path is null");
                }
                return null;
            }
        }
        // Arrays.asList is fixed-size and backed by the cached array. Setting an element changes
        // the cache; adding or removing throws UnsupportedOperationException.
        return Arrays.asList(results.get(cacheSave));
    }

    /**
     * <p>Será adicionado a lista, as cores convertidas. </p>
     *
     * @param path o caminho complementar.
     * @return o resultado do caminho. (convertido)
     */
    public List<String> getStringList(String path) {
        List<String> toReturn = new ArrayList<>();
        // Elements go through toString, so numbers in the list become text.
        getList(path).forEach(o -> toReturn.add(o.toString().replace("&", "§")));
        return toReturn;
    }

    /**
     * @param path o caminho complementar.
     * @return a secção encontrada no arquivo.
     */
    public ConfigurationSection getConfigurationSection(String path) {
        // Unlike the getters, this reads the file directly and bypasses the cache.
        return fileConfiguration.getConfigurationSection(this.path + "." + path);
    }

    /**
     * @return a secção do caminho passado no construtor.
     */
    public ConfigurationSection getConfigurationSection() {
        return fileConfiguration.getConfigurationSection(path);
    }

    private String getCacheSave(String path) {
        return absolutePath + "/" + this.path + "." + path;
    }
}
