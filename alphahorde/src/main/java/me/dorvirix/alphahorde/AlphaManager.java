/*
 * Keeps alpha status as two boolean flags in an entity's persistent data and turns a flagged mob
 * into an alpha. The join handler reads and sets the flags and calls applyAlphaStatsAndAI on a
 * winning roll and again on every later join. Because of that, the method sets attributes to
 * absolute values, fills only empty gear slots and removes the vanilla goals it replaces before
 * adding its own. Monster or animal values come from Config, chosen by the isMonster flag that the
 * caller derives from the tags.
 */
package me.dorvirix.alphahorde;

import me.dorvirix.alphahorde.entity.ai.goal.ZombieShieldGoal;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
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
     * A missing key reads as false, so unmarked mobs are not alphas; null counts as not an alpha
     * here, unlike in the other accessors.
     */
    public static boolean isAlpha(LivingEntity entity) {
        return entity != null && entity.getPersistentData().getBoolean(NBT_ALPHA_KEY);
    }

    public static void setAlphaStatus(LivingEntity entity, boolean status) {
        entity.getPersistentData().putBoolean(NBT_ALPHA_KEY, status);
    }

    /**
     * Also false when the key is absent, which is what gives a fresh mob its one roll.
     */
    public static boolean hasBeenChecked(LivingEntity entity) {
        return entity.getPersistentData().getBoolean(NBT_CHECKED_KEY);
    }

    public static void setCheckedStatus(LivingEntity entity, boolean status) {
        entity.getPersistentData().putBoolean(NBT_CHECKED_KEY, status);
    }

    public static void applyAlphaStatsAndAI(Mob mob, boolean isMonster) {
        // With an English type name such as Zombie this gives "Zombie Alfa", gold and bold for
        // monsters and green and bold for animals.
        String entityName = mob.getType().getDescription().getString();

        mob.setCustomName(Component.literal(entityName + " Alfa")
                .withStyle(isMonster ? ChatFormatting.GOLD : ChatFormatting.GREEN)
                .withStyle(ChatFormatting.BOLD));
        mob.setCustomNameVisible(true);

        double maxHealth = isMonster ? Config.MONSTER_HEALTH.get() : Config.ANIMAL_HEALTH.get();
        double damage = isMonster ? Config.MONSTER_DAMAGE.get() : Config.ANIMAL_DAMAGE.get();
        double scale = isMonster ? Config.MONSTER_SCALE.get() : Config.ANIMAL_SCALE.get();

        AttributeInstance healthAttr = mob.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr != null) {
            boolean wasFull = mob.getHealth() >= mob.getMaxHealth();
            healthAttr.setBaseValue(maxHealth);
            // Set after the base value so a mob at full health stays at full health; with the
            // default 80.0 that is 40 hearts. Damage taken before a rejoin is kept.
            if (wasFull) mob.setHealth((float) maxHealth);
        }

        AttributeInstance damageAttr = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        // A null attribute leaves the mob without alpha damage.
        if (damageAttr != null) damageAttr.setBaseValue(damage);

        AttributeInstance scaleAttr = mob.getAttribute(Attributes.SCALE);
        if (scaleAttr != null) scaleAttr.setBaseValue(scale);

        AttributeInstance kbAttr = mob.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        // A value of 1.0 makes the alpha ignore knockback entirely.
        if (kbAttr != null) kbAttr.setBaseValue(1.0D);

        // Gear is handed out only when the caller passed isMonster, so a zombie counted as an
        // animal gets none.
        if (mob instanceof Zombie zombie && isMonster) {
            equipZombieAlpha(zombie);
        }

        // A damage of 0, which the config ranges allow, leaves the mob's own goals as they are.
        // Removing the existing panic, melee and hurt-by goals first stops a rejoin from stacking
        // copies and stops animals from fleeing instead of fighting.
        if (mob instanceof PathfinderMob pathfinderMob && damage > 0) {
            pathfinderMob.goalSelector.getAvailableGoals().removeIf(g -> g.getGoal() instanceof PanicGoal || g.getGoal() instanceof MeleeAttackGoal);
            pathfinderMob.targetSelector.getAvailableGoals().removeIf(g -> g.getGoal() instanceof HurtByTargetGoal);

            // Priority 0 puts these goals ahead of the mob's others; 1.4 is the chase speed
            // multiplier, and true keeps the chase going when the target is out of sight.
            pathfinderMob.goalSelector.addGoal(0, new MeleeAttackGoal(pathfinderMob, 1.4D, true));
            pathfinderMob.targetSelector.addGoal(0, new HurtByTargetGoal(pathfinderMob));

            if (mob instanceof Zombie) {
                pathfinderMob.goalSelector.addGoal(0, new ZombieShieldGoal(mob));
            }
        }
    }

    private static void equipZombieAlpha(Zombie zombie) {
        // Filling only empty slots keeps gear the zombie spawned with and stops a rejoin from
        // replacing it.
        if (zombie.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
        if (zombie.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        if (zombie.getItemBySlot(EquipmentSlot.LEGS).isEmpty()) zombie.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.GOLDEN_LEGGINGS));
        if (zombie.getItemBySlot(EquipmentSlot.FEET).isEmpty()) zombie.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.GOLDEN_BOOTS));
        if (zombie.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) {
            ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
            zombie.setItemSlot(EquipmentSlot.MAINHAND, sword);
            // The sword drops 5% of the time and the shield never does; armor drop chances are
            // left as they were.
            zombie.setDropChance(EquipmentSlot.MAINHAND, 0.05F);
        }
        if (zombie.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty()) {
            zombie.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
            zombie.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
        }
    }
}
