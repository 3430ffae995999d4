/*
 * An effect with no behaviour of its own; the horde code only checks whether a player has it.
 */
package me.dorvirix.alphahorde;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HordePreyEffect extends MobEffect {
    public HordePreyEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
