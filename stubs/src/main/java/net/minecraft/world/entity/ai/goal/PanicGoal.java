// Stand-in for Minecraft 1.21.1: a marker for the game's panic goal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    public PanicGoal(PathfinderMob mob, double speedModifier) {
    }
}
