// Stand-in for Minecraft 1.21.1: a stack of one item; EMPTY holds none.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item.name();
    }
}
