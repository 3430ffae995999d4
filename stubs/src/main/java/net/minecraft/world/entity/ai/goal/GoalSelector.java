// Stand-in for Minecraft 1.21.1: starts an idle goal that can be used, ticks a running one while it
// can continue, else stops it.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        for (WrappedGoal wrapped : List.copyOf(availableGoals)) {
            Goal goal = wrapped.getGoal();
            if (wrapped.running && !goal.canContinueToUse()) {
                wrapped.running = false;
                goal.stop();
            } else if (!wrapped.running && goal.canUse()) {
                wrapped.running = true;
                goal.start();
            }
            if (wrapped.running) goal.tick();
        }
    }

    @Override
    public String toString() {
        return availableGoals.toString();
    }
}
