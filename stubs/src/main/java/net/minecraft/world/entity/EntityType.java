// Stand-in for Minecraft 1.21.1: the entity types, their default attributes, and their tags read
// once from data/<namespace>/tags/entity_type/<path>.json on the class path.
package net.minecraft.world.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_NAME = new LinkedHashMap<>();
    private static final Map<TagKey<?>, JsonArray> TAGS = new HashMap<>();
    public static final EntityType<Animal> COW = new EntityType<>("cow", Animal::new, 10, 0.2);
    public static final EntityType<Animal> SHEEP = new EntityType<>("sheep", Animal::new, 8, 0.23);
    public static final EntityType<Animal> PIG = new EntityType<>("pig", Animal::new, 10, 0.25);
    public static final EntityType<Animal> CHICKEN = new EntityType<>("chicken", Animal::new, 4, 0.25);
    public static final EntityType<Animal> WOLF = new EntityType<>("wolf", Animal::new, 8, 0.3);
    public static final EntityType<Animal> HORSE = new EntityType<>("horse", Animal::new, 22, 0.225);
    public static final EntityType<Animal> DONKEY = new EntityType<>("donkey", Animal::new, 22, 0.175);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 20, 0.23);
    public static final EntityType<PathfinderMob> SKELETON = new EntityType<>("skeleton", PathfinderMob::new, 20, 0.25);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", Player::new, 20, 0.1);

    static {
        ZOMBIE.defaults.put(Attributes.FOLLOW_RANGE, 35.0);
        ZOMBIE.defaults.put(Attributes.ATTACK_DAMAGE, 3.0);
        WOLF.defaults.put(Attributes.ATTACK_DAMAGE, 4.0);
    }

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    public final Map<Attributes, Double> defaults = new EnumMap<>(Attributes.class);

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, double maxHealth, double movementSpeed) {
        this.id = id;
        this.factory = factory;
        defaults.put(Attributes.MAX_HEALTH, maxHealth);
        defaults.put(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        defaults.put(Attributes.SCALE, 1.0);
        defaults.put(Attributes.MOVEMENT_SPEED, movementSpeed);
        BY_NAME.put(id, this);
    }

    public static EntityType<?> byName(String name) {
        EntityType<?> type = BY_NAME.get(name);
        if (type == null) throw new IllegalArgumentException("unknown entity type " + name + ", known: " + BY_NAME.keySet());
        return type;
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public Component getDescription() {
        // Capitalizes the id, so cow gives Cow; Minecraft returns a translatable name keyed
        // entity.minecraft.cow.
        return Component.literal(Character.toUpperCase(id.charAt(0)) + id.substring(1));
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        // Matches only a literal minecraft:<id> entry, and each tag file is cached for the whole
        // run. Nested #tag references and {id, required} objects in values are not followed,
        // though Minecraft resolves both and rebuilds tags on a data reload.
        return TAGS.computeIfAbsent(tag, EntityType::readTag).contains(new JsonPrimitive("minecraft:" + id));
    }

    private static JsonArray readTag(TagKey<?> tag) {
        String file = "data/" + tag.location().namespace() + "/tags/" + tag.registry().name() + "/" + tag.location().path() + ".json";
        try (InputStream in = EntityType.class.getClassLoader().getResourceAsStream(file)) {
            return in == null ? new JsonArray() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("values");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
