/*
 * Two entity-type tag keys in the mob_alphas namespace; the entity types that data puts in them
 * decide which mobs can become alphas or take part in packs.
 */
package me.dorvirix.alphahorde;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class AlphaTags {
    public static final TagKey<EntityType<?>> MONSTERS = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(AlphaHorde.MODID, "monsters"));
    public static final TagKey<EntityType<?>> ANIMALS = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(AlphaHorde.MODID, "animals"));
}
