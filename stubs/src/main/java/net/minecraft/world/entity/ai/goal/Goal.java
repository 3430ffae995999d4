// Stand-in for Minecraft 1.21.1: a goal that the goal selector starts, ticks and stops.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag {
        MOVE, LOOK
    }

    /** The game's own goals are not rebuilt here: they never start. */
    public boolean canUse() {
        return false;
    }

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    /** The plain selector runs every usable goal, so flags lock nothing. */
    public void setFlags(EnumSet<Flag> flags) {
    }
}
