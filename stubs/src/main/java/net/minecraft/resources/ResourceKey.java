// Stand-in for Minecraft 1.21.1: the key of a registry whose entries are T.
package net.minecraft.resources;

public record ResourceKey<T>(String name) {
}
