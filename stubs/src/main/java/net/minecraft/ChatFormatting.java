// Stand-in for Minecraft 1.21.1: the chat formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GREEN, BOLD
}
