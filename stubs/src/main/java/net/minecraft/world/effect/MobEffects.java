// Stand-in for Minecraft 1.21.1: the game's effects that the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");

    /**
     * Both effects are beneficial with color 0; Minecraft gives each effect its own color.
     */
    private static Holder<MobEffect> register(String name) {
        DeferredHolder<MobEffect, MobEffect> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath("minecraft", name),
                () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0));
        holder.bind();
        return holder;
    }
}
