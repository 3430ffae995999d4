// Stand-in for Minecraft 1.21.1: a registered value.
package net.minecraft.core;

public interface Holder<T> {
    String getRegisteredName();
}
