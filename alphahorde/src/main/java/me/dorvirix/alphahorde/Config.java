/*
 * Common config with a Monsters section and an Animals section of four bounded doubles each, read
 * by AlphaManager for alpha stats and by AlphaHorde for the spawn roll. Every value is defined in
 * the static block before SPEC is built, and the AlphaHorde constructor registers SPEC; get() then
 * returns the loaded value.
 */
package me.dorvirix.alphahorde;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- Ajustes para Monstruos ---
    public static final ModConfigSpec.DoubleValue MONSTER_HEALTH;
    public static final ModConfigSpec.DoubleValue MONSTER_DAMAGE;
    public static final ModConfigSpec.DoubleValue MONSTER_CHANCE;
    public static final ModConfigSpec.DoubleValue MONSTER_SCALE;

    // --- Ajustes para Animales ---
    public static final ModConfigSpec.DoubleValue ANIMAL_HEALTH;
    public static final ModConfigSpec.DoubleValue ANIMAL_DAMAGE;
    public static final ModConfigSpec.DoubleValue ANIMAL_CHANCE;
    public static final ModConfigSpec.DoubleValue ANIMAL_SCALE;

    public static final ModConfigSpec SPEC;

    static {
        // Each push needs a matching pop so the Animals keys do not nest under Monsters; both
        // sections reuse the same key names and are told apart only by their section.
        BUILDER.push("Monsters");
        MONSTER_HEALTH = BUILDER.comment("[EN] Max health. (20.0 = 10 hearts) / [ES] Vida máxima. (20.0 = 10 corazones)")
                .defineInRange("health", 80.0, 1.0, 1000.0);
        MONSTER_DAMAGE = BUILDER.comment("[EN] Attack damage. (2.0 = 1 heart of damage) / [ES] Daño de ataque. (2.0 = 1 corazón de daño)")
                .defineInRange("damage", 10.0, 0.0, 100.0);
        MONSTER_CHANCE = BUILDER.comment("[EN] Spawn chance (0.15 = 15%). / [ES] Probabilidad de aparición (0.15 = 15%).")
                .defineInRange("chance", 0.15, 0.0, 1.0);
        MONSTER_SCALE = BUILDER.comment("[EN] Visual scale (1.4 = 40% larger). / [ES] Tamaño visual (1.4 = 40% más grande).")
                .defineInRange("scale", 1.4, 0.5, 5.0);
        BUILDER.pop();

        BUILDER.push("Animals");

        ANIMAL_HEALTH = BUILDER.comment("[EN] Max health for animals. / [ES] Vida máxima para animales.")
                .defineInRange("health", 40.0, 1.0, 500.0);
        ANIMAL_DAMAGE = BUILDER.comment("[EN] Damage if they become aggressive. / [ES] Daño si se vuelven agresivos.")
                .defineInRange("damage", 4.0, 0.0, 50.0);
        ANIMAL_CHANCE = BUILDER.comment("[EN] Spawn chance for animal Alphas. / [ES] Probabilidad de aparición para animales Alpha.")
                .defineInRange("chance", 0.05, 0.0, 1.0);
        ANIMAL_SCALE = BUILDER.comment("[EN] Visual scale for animals. / [ES] Tamaño visual para animales.")
                .defineInRange("scale", 1.3, 0.5, 5.0);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
