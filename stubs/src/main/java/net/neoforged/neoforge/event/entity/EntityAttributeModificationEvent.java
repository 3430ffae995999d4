// Stand-in for NeoForge: posted on the mod bus to add or replace attributes in entity types' defaults.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    public void add(EntityType<? extends LivingEntity> type, Attributes attribute, double value) {
        type.defaults.put(attribute, value);
    }

    public boolean has(EntityType<? extends LivingEntity> type, Attributes attribute) {
        return type.defaults.containsKey(attribute);
    }
}
