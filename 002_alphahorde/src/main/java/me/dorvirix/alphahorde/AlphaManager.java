/*
 * Keeps the alpha and checked flags in each entity's persistent data, which is saved with the
 * entity, and turns a mob into an alpha. AlphaHorde decides who becomes one and calls
 * applyAlphaStatsAndAI on every join of an alpha, so the method must be safe to rerun. It
 * overwrites base attributes and replaces goals, and it re-equips a zombie only when its gear
 * looks unset.
 */
package me.dorvirix.alphahorde;

import me.dorvirix.alphahorde.entity.ai.goal.ZombieShieldGoal;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AlphaManager {
    private static final String NBT_ALPHA_KEY = "IsAlphaHorde";
    private static final String NBT_CHECKED_KEY = "AlphaCheckProcessed";

    /**
     * Null-safe, and an absent key reads as false, so untouched mobs are not alphas; the other
     * accessors expect a non-null entity.
     */
    public static boolean isAlpha(LivingEntity entity) {
        return entity != null && entity.getPersistentData().getBoolean(NBT_ALPHA_KEY);
    }

    public static void setAlphaStatus(LivingEntity entity, boolean status) {
        entity.getPersistentData().putBoolean(NBT_ALPHA_KEY, status);
    }

    public static boolean hasBeenChecked(LivingEntity entity) {
        return entity.getPersistentData().getBoolean(NBT_CHECKED_KEY);
    }

    public static void setCheckedStatus(LivingEntity entity, boolean status) {
        entity.getPersistentData().putBoolean(NBT_CHECKED_KEY, status);
    }

    /**
     * Example: a fresh zombie at 20 of 20 health is full, so its base maximum becomes 80 and its
     * health 80; rejoining later at 50 of 80 it is not full and stays at 50.
     */
    public static void applyAlphaStatsAndAI(Mob mob) {
        // 1. PERSONALIZACIÓN DE NOMBRE
        String entityName = mob.getType().getDescription().getString();
        mob.setCustomName(Component.literal(entityName + " Alfa")
                .withStyle(ChatFormatting.GOLD)
                .withStyle(ChatFormatting.BOLD));
        mob.setCustomNameVisible(true);

        // 2. ESCALADO DE VIDA
        // Los monstruos tienen más vida que los demás
        double maxHealth = (mob instanceof net.minecraft.world.entity.monster.Monster) ? 80.0D : 60.0D;

        AttributeInstance healthAttr = mob.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr != null) {
            boolean wasFull = mob.getHealth() >= mob.getMaxHealth();
            healthAttr.setBaseValue(maxHealth);
            // Current health is only raised to the new maximum from full health, never cut, so
            // damage taken before a rejoin is kept.
            if (wasFull && mob.getHealth() < maxHealth) mob.setHealth((float) maxHealth);
        }

        // 3. TAMAÑO, DAÑO Y RESISTENCIA AL EMPUJE
        double scale = (mob instanceof Zombie) ? 1.5 : 1.4;
        // Each attribute is skipped when the type lacks it; values are set as base values, so they
        // replace rather than stack on every rerun.
        AttributeInstance scaleAttr = mob.getAttribute(Attributes.SCALE);
        if (scaleAttr != null) scaleAttr.setBaseValue(scale);

        AttributeInstance damageAttr = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damageAttr != null) damageAttr.setBaseValue(10.0D);

        AttributeInstance kbAttr = mob.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        // A knockback resistance of 1.0 cancels all knockback.
        if (kbAttr != null) kbAttr.setBaseValue(1.0D);

        // 4. EQUIPAMIENTO Y ARMADURA (Solo Zombies)
        if (mob instanceof Zombie zombie) {
            equipZombieAlpha(zombie);
        }

        // 5. INYECCIÓN DE IA (Anti-Pánico y Agresividad)
        if (mob instanceof net.minecraft.world.entity.PathfinderMob pathfinderMob) {
            // Eliminar IA de miedo (Huida) y los ataques previos
            mob.goalSelector.getAvailableGoals().removeIf(g -> g.getGoal() instanceof PanicGoal || g.getGoal() instanceof MeleeAttackGoal);
            // Old melee and hurt-by goals are removed before the priority-0 ones are added, so
            // reruns don't pile up copies; the true flag on the melee goal keeps the alpha chasing
            // a target it can't see.
            mob.targetSelector.getAvailableGoals().removeIf(g -> g.getGoal() instanceof HurtByTargetGoal);

            // Forzar ataque melee agresivo
            mob.goalSelector.addGoal(0, new MeleeAttackGoal(pathfinderMob, 1.4D, true));
            mob.targetSelector.addGoal(0, new HurtByTargetGoal(pathfinderMob));

            // Bloqueo con escudo para zombies
            if (mob instanceof Zombie) {
                mob.goalSelector.addGoal(0, new ZombieShieldGoal(mob));
            }
        }
    }

    private static void equipZombieAlpha(Zombie zombie) {
        // Gear is given only when the chest slot is empty or the main-hand item carries no
        // enchantment; after the first pass the Sharpness III sword passes the check, so later
        // joins keep the existing, possibly worn, items.
        if (zombie.getItemBySlot(EquipmentSlot.CHEST).isEmpty() || !zombie.getMainHandItem().isEnchanted()) {
            zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
            zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
            zombie.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.GOLDEN_LEGGINGS));
            zombie.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.GOLDEN_BOOTS));

            ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
            net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> sharpness =
                    zombie.level().registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).getOrThrow(net.minecraft.world.item.enchantment.Enchantments.SHARPNESS);
            // getOrThrow above throws if Sharpness is missing from the level's registry.
            sword.enchant(sharpness, 3);
            zombie.setItemSlot(EquipmentSlot.MAINHAND, sword);

            zombie.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
            // The main hand drops 5% of the time and the shield never; armor drop chances are left
            // as they were.
            zombie.setDropChance(EquipmentSlot.MAINHAND, 0.05f);
            zombie.setDropChance(EquipmentSlot.OFFHAND, 0.0f);
        }
    }
}
