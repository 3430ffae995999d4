// Stand-in for Minecraft 1.21.1: walks a mob straight toward an entity each tick until stopped.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Steps straight at the target with no pathfinding, and moveTo always succeeds, while Minecraft
 * plans a path and can fail.
 */
public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) return;
        double dx = target.getX() - mob.getX(), dy = target.getY() - mob.getY(), dz = target.getZ() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = Math.min(distance, speedModifier * mob.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        if (distance > 0) mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step, mob.getZ() + dz / distance * step);
    }
}
