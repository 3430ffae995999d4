// Stand-in for Minecraft 1.21.1: keeps what a mob was told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {
        lookAt = entity;
    }
}
