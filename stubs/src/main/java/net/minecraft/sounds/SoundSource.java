// Stand-in for Minecraft 1.21.1: the sound source the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE
}
