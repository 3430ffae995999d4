/*
 * Entity type tag mob_alphas:can_be_alpha; only types in it can roll as alphas, get the follow
 * goal, or alert alphas when hurt.
 */
package me.dorvirix.alphahorde;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class AlphaTags {
    public static final TagKey<EntityType<?>> CAN_BE_ALPHA = TagKey.create(
            Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath(AlphaHorde.MODID, "can_be_alpha")
    );
}
