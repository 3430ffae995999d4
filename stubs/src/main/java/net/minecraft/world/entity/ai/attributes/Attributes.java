// Stand-in for Minecraft 1.21.1: the attributes the mod reads and sets.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    MAX_HEALTH, ATTACK_DAMAGE, SCALE, KNOCKBACK_RESISTANCE, FOLLOW_RANGE, MOVEMENT_SPEED
}
