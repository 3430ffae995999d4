// Stand-in for Minecraft 1.21.1: a literal text with its styles.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /**
     * Every format is added to a set, so GOLD and GREEN can both stay; in Minecraft's style a
     * second color replaces the first.
     */
    public Component withStyle(ChatFormatting format) {
        styles.add(format);
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text + " " + styles;
    }
}
