/*
 * Registers the horde_call sound event under the mod namespace as a variable-range event, so its
 * hearing distance grows with the volume it is played at; triggerHordeCry plays it at volume 5.
 * register must be called on the mod bus.
 */
package me.dorvirix.alphahorde;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AlphaSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, AlphaHorde.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> HORDE_CALL = SOUND_EVENTS.register("horde_call",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(AlphaHorde.MODID, "horde_call")));

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
