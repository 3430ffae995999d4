// Stand-in for Minecraft 1.21.1: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;

/**
 * Keys here are typed by their entry and hold a bare name, whereas Minecraft types them
 * ResourceKey<Registry<T>> with namespaced ids such as minecraft:entity_type.
 */
public class Registries {
    public static final ResourceKey<EntityType<?>> ENTITY_TYPE = new ResourceKey<>("entity_type");
    public static final ResourceKey<SoundEvent> SOUND_EVENT = new ResourceKey<>("sound_event");
    public static final ResourceKey<MobEffect> MOB_EFFECT = new ResourceKey<>("mob_effect");
}
