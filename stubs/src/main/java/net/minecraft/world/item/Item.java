// Stand-in for Minecraft 1.21.1: an item type by name.
package net.minecraft.world.item;

public record Item(String name) {
}
