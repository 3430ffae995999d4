// Stand-in for the Minecraft 1.21.1 dedicated server: loads one mod (its class name is the first
// argument) into a ServerLevel, with the working directory as game dir, and runs typed commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModContainer;

public class Main {
    public static void main(String[] args) throws Exception {
        // Maven's -q sets this JVM-wide to error; the server logs at info.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        // Loads exactly one mod, named by its class, with the working directory as game dir; under
        // NeoForge, mods are found by scanning the mods folder.
        ModContainer.load(args[0], Path.of(""));
        ServerLevel level = new ServerLevel();
        System.out.println("Commands: summon <type> <x> <y> <z> [baby] | player <x> <y> <z> [survival|creative|spectator]"
                + " | tp <id> <x> <y> <z> | hurt <id> <amount> [<attacker id>] | reload <id> | tick [n] | list");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(level, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("Bad command '" + line.trim() + "': " + e.getMessage());
            }
        }
    }

    private static void run(ServerLevel level, String[] a) {
        switch (a[0]) {
            case "" -> { }
            // These commands are this loop's own: summon takes a bare type name without a
            // namespace, whereas Minecraft's summon takes ids such as minecraft:zombie.
            case "summon", "player" -> {
                int at = a[0].equals("summon") ? 2 : 1;
                Entity entity = (at == 2 ? EntityType.byName(a[1]) : EntityType.PLAYER).create(level);
                entity.setPos(Double.parseDouble(a[at]), Double.parseDouble(a[at + 1]), Double.parseDouble(a[at + 2]));
                if (a.length > at + 3) {
                    if (entity instanceof Mob mob && a[at + 3].equals("baby")) mob.setBaby(true);
                    else if (entity instanceof Player player && a[at + 3].matches("survival|creative|spectator")) player.gameMode = a[at + 3];
                    else throw new IllegalArgumentException("unknown option " + a[at + 3]);
                }
                level.addFreshEntity(entity);
                System.out.println("Added #" + entity.getId() + " " + entity.getType());
            }
            case "tp" -> level.getEntity(Integer.parseInt(a[1])).setPos(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "hurt" -> ((LivingEntity) level.getEntity(Integer.parseInt(a[1]))).hurt(
                    new DamageSource(a.length > 3 ? level.getEntity(Integer.parseInt(a[3])) : null), Float.parseFloat(a[2]));
            case "reload" -> level.reload(level.getEntity(Integer.parseInt(a[1])));
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) level.tick();
                System.out.println("Ticked " + n);
            }
            case "list" -> level.getAllEntities().forEach(System.out::println);
            default -> throw new IllegalArgumentException("unknown command");
        }
    }
}
