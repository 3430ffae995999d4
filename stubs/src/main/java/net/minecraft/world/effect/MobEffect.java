// Stand-in for Minecraft 1.21.1: an effect type; the stand-in gives effects no behaviour of their own.
package net.minecraft.world.effect;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }
}
