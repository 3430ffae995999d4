// Stand-in for Minecraft 1.21.1: an entity's attribute, its base value (no modifiers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public String toString() {
        return String.valueOf(baseValue);
    }
}
