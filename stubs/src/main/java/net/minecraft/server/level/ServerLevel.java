// Stand-in for Minecraft 1.21.1: the server's level, which ticks its entities and prints the sounds played.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("sound %s at (%.1f, %.1f, %.1f) source=%s volume=%.1f%n", sound.location(), x, y, z, source, volume);
    }

    public void tick() {
        for (Entity entity : List.copyOf(getAllEntities())) {
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    /** As on a chunk reload: the entity leaves and joins again, rebuilt from its saved data. */
    public void reload(Entity entity) {
        removeEntity(entity);
        entity.reload();
        addFreshEntity(entity);
    }
}
