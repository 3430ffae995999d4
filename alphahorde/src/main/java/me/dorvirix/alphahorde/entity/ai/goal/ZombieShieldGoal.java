/*
 * Lets an alpha holding a shield in its offhand raise it in bursts while its target is closer than
 * 4 blocks. No flags are set, so this goal runs alongside movement and attack goals.
 */
package me.dorvirix.alphahorde.entity.ai.goal;

import java.util.EnumSet;

import me.dorvirix.alphahorde.AlphaManager;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Items;

public class ZombieShieldGoal extends Goal {
    private final Mob mob;
    private int blockCooldown = 0;

    public ZombieShieldGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        return AlphaManager.isAlpha(mob) &&
               mob.getOffhandItem().is(Items.SHIELD) &&
               mob.getTarget() != null &&
               mob.distanceTo(mob.getTarget()) < 4.0;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        // Once the cooldown reaches zero, each tick has an 80% chance to raise the shield, which
        // then stays up for 20 to 39 ticks.
        if (target != null && blockCooldown <= 0 && mob.getRandom().nextFloat() < 0.8f) {
            mob.startUsingItem(InteractionHand.OFF_HAND);
            blockCooldown = 20 + mob.getRandom().nextInt(20);
        }

        if (blockCooldown > 0) {
            blockCooldown--;
            if (blockCooldown == 0) {
                mob.stopUsingItem();
            }
        }
    }

    @Override
    public void stop() {
        // Lowers the shield and resets the cooldown so the next start can block at once.
        mob.stopUsingItem();
        blockCooldown = 0;
    }
}
