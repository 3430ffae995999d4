// Stand-in for Minecraft 1.21.1: a goal in a selector, with its priority and whether it runs.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() {
        return goal;
    }

    @Override
    public String toString() {
        return priority + ":" + goal.getClass().getSimpleName() + (running ? "(running)" : "");
    }
}
