// Stand-in for Minecraft 1.21.1: a player in survival, creative or spectator mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /**
     * A plain string here, while Minecraft keeps a GameType.
     */
    public String gameMode = "survival";

    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }

    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    @Override
    public String toString() {
        return super.toString() + " " + gameMode;
    }
}
