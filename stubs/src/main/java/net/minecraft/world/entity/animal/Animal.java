// Stand-in for Minecraft 1.21.1: an animal, which panics when hurt.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.level.Level;

public class Animal extends PathfinderMob {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // Minecraft's Animal registers no goals; its subclasses do.
        goalSelector.addGoal(1, new PanicGoal(this, 1.25));
    }
}
