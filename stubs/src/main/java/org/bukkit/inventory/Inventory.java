// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.inventory;

/**
 * A player's 36 slots; an empty slot holds null.
 */
public class Inventory {

    private final ItemStack[] contents = new ItemStack[36];

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /**
     * Fills the similar stacks first, then the empty slots; what does not fit is lost.
     */
    public void addItem(ItemStack... items) {
        for(ItemStack item : items) {
            int left = item.getAmount();
            for(int pass = 0; pass < 2; pass++) {
                for(int slot = 0; slot < contents.length && left > 0; slot++) {
                    if(pass == 1 && contents[slot] == null) {
                        contents[slot] = item.clone();
                        contents[slot].setAmount(0);
                    }
                    if(contents[slot] == null || !contents[slot].isSimilar(item)) {
                        continue;
                    }
                    int moved = Math.min(left, item.getMaxStackSize() - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    left -= moved;
                }
            }
        }
    }
}
