// Stand-in for Minecraft 1.21.1: an entity with a position, a 0.6 x 1.8 box and persistent data.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private final Random random = new Random();
    private double x, y, z;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Random getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        // The same 0.6 by 1.8 box for every type and scale, unlike Minecraft.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float distanceTo(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Alive means listed in the level; Minecraft's LivingEntity also requires health above 0.
     */
    public boolean isAlive() {
        return level.getAllEntities().contains(this);
    }

    public void tick() {
        tickCount++;
    }

    /** Rebuilt from its saved data on a chunk reload: tickCount starts again at 0. */
    public void reload() {
        tickCount = 0;
    }

    protected static String ref(Entity entity) {
        return entity == null ? "none" : "#" + entity.id;
    }

    @Override
    public String toString() {
        return String.format("#%d %s (%.1f, %.1f, %.1f) data=%s", id, type, x, y, z, persistentData);
    }
}
