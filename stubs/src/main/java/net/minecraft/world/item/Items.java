// Stand-in for Minecraft 1.21.1: the items the mod hands out.
package net.minecraft.world.item;

/**
 * Plain named records, unlike Minecraft's registered items.
 */
public class Items {
    public static final Item GOLDEN_HELMET = new Item("golden_helmet");
    public static final Item IRON_CHESTPLATE = new Item("iron_chestplate");
    public static final Item GOLDEN_LEGGINGS = new Item("golden_leggings");
    public static final Item GOLDEN_BOOTS = new Item("golden_boots");
    public static final Item DIAMOND_SWORD = new Item("diamond_sword");
    public static final Item SHIELD = new Item("shield");
}
