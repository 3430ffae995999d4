/*
 * Makes a mob that is not an alpha walk toward a living alpha of its own entity type within 25
 * blocks. canUse stores the first alpha in the search result and starts only when that alpha is
 * farther than the max distance. canContinueToUse keeps following until the mob is inside the
 * smaller comfort distance, so the mob does not flip between starting and stopping. While the
 * alpha has a target, both distances widen to 20 and 18, and tick re-paths every 10 ticks at 1.2
 * times the speed.
 */
package me.dorvirix.alphahorde.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import me.dorvirix.alphahorde.AlphaManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class FollowAlphaGoal extends Goal {
    private final Mob mob;
    private LivingEntity alphaEntity;
    private final double speedModifier;
    private final PathNavigation navigation;
    private int timeToRecalcPath;
    private final float baseMaxDistance;
    private final float baseComfortDistance;
    /**
     * These replace the constructor's distances whenever the alpha is a Mob with a target.
     */
    private final float alertMaxDistance = 20f;
    private final float alertComfortDistance = 18f;

    public FollowAlphaGoal(Mob mob, double speedModifier, float maxDistance, float comfortDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.navigation = mob.getNavigation();
        this.baseMaxDistance = maxDistance;
        this.baseComfortDistance = comfortDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private float getCurrentMaxDistance() {
        if (alphaEntity instanceof Mob alphaMob && alphaMob.getTarget() != null) {
            return alertMaxDistance;
        }
        return baseMaxDistance;
    }
    private float getCurrentComfortDistance() {
        if (alphaEntity instanceof Mob alphaMob && alphaMob.getTarget() != null) {
            return alertComfortDistance;
        }
        return baseComfortDistance;
    }

    @Override
    public boolean canUse() {
        if (AlphaManager.isAlpha(mob)) return false;
        List<? extends LivingEntity> list = mob.level().getEntitiesOfClass(LivingEntity.class,
            mob.getBoundingBox().inflate(25.0D),
            (entity) -> entity != mob && entity.getType() == mob.getType() && AlphaManager.isAlpha(entity) && entity.isAlive());
        if (!list.isEmpty()) {
            alphaEntity = list.get(0);
            // Example: with a max distance of 10, a follower 12 blocks away starts following;
            // alphaEntity is kept even when this returns false.
            return mob.distanceTo(alphaEntity) > getCurrentMaxDistance();
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return alphaEntity != null && alphaEntity.isAlive() && mob.distanceTo(alphaEntity) > getCurrentComfortDistance();
    }

    @Override
    public void start() {
        // Zero makes the first tick compute a path at once.
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        alphaEntity = null;
        // Clears the current path so the mob stops walking once it is close enough or the alpha is
        // gone.
        navigation.stop();
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(alphaEntity, 10.0F, mob.getMaxHeadXRot());
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            // Move faster while the alpha is fighting
            double currentSpeed = (getCurrentMaxDistance() == alertMaxDistance) ? speedModifier * 1.2 : speedModifier;
            navigation.moveTo(alphaEntity, currentSpeed);
        }
    }
}
