/*
 * Deferred register for the mod's one mob effect, the harmful PRESA mark. register must run on the
 * mod bus during construction, and PRESA can only be resolved after registration.
 */
package me.dorvirix.alphahorde;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AlphaEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, AlphaHorde.MODID);

    public static final DeferredHolder<MobEffect, MobEffect> PRESA = EFFECTS.register("presa", () -> new HordePreyEffect(MobEffectCategory.HARMFUL, 0x550000));

    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
