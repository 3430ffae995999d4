// Stand-in for Minecraft 1.21.1: a mob's look control; the stand-in turns no heads.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {
    }
}
