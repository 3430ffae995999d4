/*
 * Drives the mod through a ServerLevel. Each test may write a TOML config into a temporary game
 * directory, loads the mod from it, adds entities and advances ticks, then checks names,
 * attributes, gear, AI goals, effects and printed sounds. load stops any earlier mod before
 * loading, so a test can switch configs part way and then reload an entity to see the new values.
 * Entities sit on one line along x at y 64 and z 0, so the distance between two of them is the
 * difference of their x values.
 */
package me.dorvirix.alphahorde;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import me.dorvirix.alphahorde.entity.ai.goal.ZombieShieldGoal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the mod as the stand-in server does and acts in a stand-in level. */
class AlphaHordeTest {
    /**
     * Sets both chances to 1.0, so every tagged adult mob that joins becomes an alpha. Text
     * appended after it falls in the [Animals] section: damage = 0.0 in
     * noDamageLeavesAiAloneAndOwnGearIsKept affects the cow. Text spliced in before [Animals]
     * falls under [Monsters]: health = 120.0 in rejoiningAlphaReadsConfigAnewAndCanCryAtOnce sets
     * the zombie's maximum health.
     */
    private static final String ALWAYS = "[Monsters]\nchance = 1.0\n[Animals]\nchance = 1.0\n";

    /**
     * JUnit gives each test its own empty directory, so a config written by one test never reaches
     * another, and load(null) starts with no config file at all.
     */
    @TempDir
    Path gameDir;
    private ModContainer mod;
    private final ServerLevel level = new ServerLevel();

    interface Action {
        void run() throws Exception;
    }

    /**
     * The previous mod is stopped first. The config is written only when one is given; with null
     * the file is left as it is, and on a fresh directory that means no file, which
     * configFileIsWrittenWithDefaultsAndRead expects the mod to fill with defaults.
     */
    private void load(String config) throws Exception {
        if (mod != null) mod.stop();
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/mob_alphas-common.toml"), config);
        }
        mod = ModContainer.load(AlphaHorde.class.getName(), gameDir);
    }

    @AfterEach
    void stop() {
        if (mod != null) mod.stop();
    }

    /**
     * Returns what action printed. The finally restores the old stream even when action throws, so
     * a failed assertion inside it does not leave later output going into a discarded buffer.
     */
    private static String output(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    private <T extends LivingEntity> T add(EntityType<T> type, double x) {
        T entity = type.create(level);
        entity.setPos(x, 64, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A mob that has already rolled and is no alpha. */
    private <T extends Mob> T member(EntityType<T> type, double x) {
        T mob = type.create(level);
        // Marking the mob checked before it joins keeps it from rolling, so even under ALWAYS it
        // stays an ordinary pack member. tagRollUsesTheChanceOfItsKindOnce shows the roll already
        // happened once addFreshEntity returns, so setting the flag afterwards would come too
        // late.
        AlphaManager.setCheckedStatus(mob, true);
        mob.setPos(x, 64, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    private Player player(double x, String mode) {
        Player player = add(EntityType.PLAYER, x);
        player.gameMode = mode;
        return player;
    }

    private void tick(int n) {
        // Each level tick ticks every entity once and posts its tick event. The timings below,
        // such as the cry by tick 20 and the wait of 600 ticks, are counts of these calls.
        for (int i = 0; i < n; i++) level.tick();
    }

    private static long count(GoalSelector selector, Class<?> goal) {
        return selector.getAvailableGoals().stream().filter(g -> goal.isInstance(g.getGoal())).count();
    }

    @Test
    void loadingRegistersEffectSoundConfigAndSetup() throws Exception {
        assertTrue(output(() -> load(null)).contains("ALPHA HORDE: Modular System 1.21.1 (UPGRADED) Initialized"));
        assertInstanceOf(HordePreyEffect.class, AlphaEffects.PRESA.get());
        assertEquals("mob_alphas:presa", AlphaEffects.PRESA.getRegisteredName());
        assertEquals("mob_alphas:horde_call", AlphaSounds.HORDE_CALL.get().location().toString());
        assertEquals(0.15, Config.MONSTER_CHANCE.get());
    }

    @Test
    void configFileIsWrittenWithDefaultsAndRead() throws Exception {
        load(null);
        String written = Files.readString(gameDir.resolve("config/mob_alphas-common.toml"));
        assertTrue(written.contains("[Monsters]") && written.contains("[Animals]") && written.contains("[ES] Vida máxima"));
        // chance = 0.5 is read. Monster health is absent, so it keeps its default of 80.0. An
        // animal scale of 9.0 is outside its allowed range, so the default 1.3 is used instead.
        load("[Monsters]\nchance = 0.5\n[Animals]\nscale = 9.0\n");
        assertEquals(0.5, Config.MONSTER_CHANCE.get());
        assertEquals(80.0, Config.MONSTER_HEALTH.get());
        assertEquals(1.3, Config.ANIMAL_SCALE.get(), "out of range takes the default");
    }

    @Test
    void taggedTypesGetAttackDamageTwo() throws Exception {
        load(null);
        // These six types have no ATTACK_DAMAGE among their EntityType defaults, so the 2.0 must
        // come from loading the mod. Zombie (3.0) and wolf (4.0) already define a value and keep
        // it.
        for (EntityType<?> type : new EntityType<?>[] {EntityType.COW, EntityType.SHEEP, EntityType.PIG, EntityType.CHICKEN,
                EntityType.HORSE, EntityType.DONKEY}) {
            assertEquals(2.0, ((LivingEntity) type.create(level)).getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), type.toString());
        }
        assertEquals(3.0, EntityType.ZOMBIE.create(level).getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), "own damage kept");
        assertEquals(4.0, EntityType.WOLF.create(level).getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), "own damage kept");
    }

    @Test
    void tagRollUsesTheChanceOfItsKindOnce() throws Exception {
        load("[Monsters]\nchance = 0.0\n[Animals]\nchance = 1.0\n");
        Mob zombie = add(EntityType.ZOMBIE, 0);
        Mob cow = add(EntityType.COW, 40);
        assertTrue(AlphaManager.hasBeenChecked(zombie));
        assertFalse(AlphaManager.isAlpha(zombie));
        assertTrue(AlphaManager.isAlpha(cow));
        load(ALWAYS);
        // reload takes the zombie out, resets its tickCount and adds it again, so the join
        // handling runs a second time, now under ALWAYS.
        level.reload(zombie);
        assertFalse(AlphaManager.isAlpha(zombie), "the checked flag keeps it from rolling again");
    }

    @Test
    void babiesAndUntaggedTypesNeverRoll() throws Exception {
        load(ALWAYS);
        // The baby is built with create and setBaby instead of add, because add joins the mob at
        // once and the flag has to be set before the mob joins.
        Mob baby = EntityType.ZOMBIE.create(level);
        baby.setBaby(true);
        level.addFreshEntity(baby);
        Mob skeleton = add(EntityType.SKELETON, 40);
        assertFalse(AlphaManager.isAlpha(baby) || AlphaManager.hasBeenChecked(baby));
        assertFalse(AlphaManager.isAlpha(skeleton) || AlphaManager.hasBeenChecked(skeleton));
        assertEquals(0, count(skeleton.goalSelector, Object.class));
    }

    @Test
    void alphaGetsNameStatsGearAndAi() throws Exception {
        load(ALWAYS);
        Mob zombie = add(EntityType.ZOMBIE, 0);
        assertEquals("Zombie Alfa [GOLD, BOLD]", zombie.getCustomName().toString());
        assertTrue(zombie.isCustomNameVisible());
        // Only the chances are set, so every other value is a default: a monster alpha gets 80
        // health, 10 damage, 1.4 scale and knockback resistance 1.0.
        assertEquals(80.0f, zombie.getHealth());
        assertEquals(80.0f, zombie.getMaxHealth());
        assertEquals(10.0, zombie.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue());
        assertEquals(1.4, zombie.getAttribute(Attributes.SCALE).getBaseValue());
        assertEquals(1.0, zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getBaseValue());
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.GOLDEN_HELMET) && zombie.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE)
                && zombie.getItemBySlot(EquipmentSlot.LEGS).is(Items.GOLDEN_LEGGINGS) && zombie.getItemBySlot(EquipmentSlot.FEET).is(Items.GOLDEN_BOOTS)
                && zombie.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.DIAMOND_SWORD) && zombie.getOffhandItem().is(Items.SHIELD));
        assertEquals(1, count(zombie.goalSelector, MeleeAttackGoal.class));
        assertEquals(1, count(zombie.goalSelector, ZombieShieldGoal.class));
        assertEquals(1, count(zombie.targetSelector, HurtByTargetGoal.class));

        Mob cow = add(EntityType.COW, 40);
        assertEquals("Cow Alfa [GREEN, BOLD]", cow.getCustomName().toString());
        assertEquals(40.0f, cow.getHealth());
        // The cow alpha gets the 40.0 default animal health, loses its PanicGoal and gains a melee
        // goal, but it gets no shield goal.
        assertEquals(0, count(cow.goalSelector, PanicGoal.class));
        assertEquals(1, count(cow.goalSelector, MeleeAttackGoal.class));
        assertEquals(0, count(cow.goalSelector, ZombieShieldGoal.class));
    }

    @Test
    void noDamageLeavesAiAloneAndOwnGearIsKept() throws Exception {
        // damage = 0.0 falls under [Animals]. The cow is still an alpha, but with no damage it
        // keeps its PanicGoal and gets no melee goal.
        load(ALWAYS + "damage = 0.0\n");
        Mob cow = add(EntityType.COW, 40);
        assertTrue(AlphaManager.isAlpha(cow));
        assertEquals(1, count(cow.goalSelector, PanicGoal.class));
        assertEquals(0, count(cow.goalSelector, MeleeAttackGoal.class));

        Mob zombie = EntityType.ZOMBIE.create(level);
        // The zombie holds a shield in its main hand before it joins. It still holds it
        // afterwards, while its head slot still gets the golden helmet.
        zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.SHIELD));
        level.addFreshEntity(zombie);
        assertTrue(zombie.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.SHIELD));
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.GOLDEN_HELMET));
    }

    @Test
    void rejoiningAlphaReadsConfigAnewAndCanCryAtOnce() throws Exception {
        load(ALWAYS);
        Mob alpha = add(EntityType.ZOMBIE, 0);
        Player player = player(5, "survival");
        tick(20);
        player.removeEffect(AlphaEffects.PRESA);
        alpha.hurt(new DamageSource(null), 30);
        // health = 120.0 is placed just before [Animals], so it sets the monster health. The
        // resulting maximum of 120 shows the config is read again on rejoin, and current health
        // stays at 80 - 30 = 50.
        load(ALWAYS.replace("[Animals]", "health = 120.0\n[Animals]"));
        level.reload(alpha);
        assertEquals(50.0f, alpha.getHealth(), "damage is kept");
        assertEquals(120.0f, alpha.getMaxHealth());
        assertEquals(1, count(alpha.goalSelector, MeleeAttackGoal.class));
        // Only 40 ticks have passed since the first cry, far inside the 600-tick wait seen in
        // zombieAlphaCriesOncePerCooldown. Even so, a cry is expected 20 ticks after rejoining.
        tick(20);
        assertTrue(player.hasEffect(AlphaEffects.PRESA), "cried again at tick 20 after the reload");
    }

    @Test
    void packMemberWalksBackToItsAlpha() throws Exception {
        load(ALWAYS);
        Mob alpha = add(EntityType.ZOMBIE, 0);
        Mob member = member(EntityType.ZOMBIE, 15);
        // The alpha's target is 100 away. The member, 15 from the alpha, has to stay where it is
        // for all 60 ticks.
        alpha.setTarget(player(-100, "creative"));
        tick(60);
        assertEquals(15.0, member.getX(), "within 20 of an alpha with a target");
        // Once the target is cleared, the member must end more than 4.5 and at most 5 from the
        // alpha at x = 0, so its x lands in (4.5, 5].
        alpha.setTarget(null);
        tick(60);
        assertTrue(member.distanceTo(alpha) <= 5.0 && member.distanceTo(alpha) > 4.5, "walked back to within 5: " + member.getX());
    }

    @Test
    void zombieAlphaCriesOncePerCooldown() throws Exception {
        load(ALWAYS);
        // Layout: alpha at 0, survival player at 5, members at 30 and 70. The member at 30 is
        // rallied and the one at 70 is not, which places the rally's reach between 30 and 70.
        add(EntityType.ZOMBIE, 0);
        Player player = player(5, "survival");
        Mob minion = member(EntityType.ZOMBIE, 30);
        Mob far = member(EntityType.ZOMBIE, 70);
        assertTrue(output(() -> tick(20)).contains("sound mob_alphas:horde_call"));
        MobEffectInstance presa = player.getEffect(AlphaEffects.PRESA);
        assertTrue(presa.getAmplifier() == 0 && presa.getDuration() > 9590);
        assertSame(player, minion.getTarget());
        assertEquals(1, minion.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertTrue(minion.getEffect(MobEffects.MOVEMENT_SPEED).getDuration() > 590);
        assertNull(far.getTarget());

        // With PRESA removed, 600 more ticks bring no cry and the next 20 bring one. The first cry
        // came by tick 20, so the second falls between tick 621 and tick 640.
        player.removeEffect(AlphaEffects.PRESA);
        tick(600);
        assertFalse(player.hasEffect(AlphaEffects.PRESA), "no cry within 600 ticks");
        tick(20);
        assertTrue(player.hasEffect(AlphaEffects.PRESA));
    }

    @Test
    void zombieAlphaBuffsPackWithoutLoweringHealth() throws Exception {
        load(ALWAYS);
        add(EntityType.ZOMBIE, 0);
        Mob member = member(EntityType.ZOMBIE, 5);
        Mob strong = member(EntityType.ZOMBIE, 6);
        strong.getAttribute(Attributes.MAX_HEALTH).setBaseValue(60.0);
        tick(20);
        assertEquals(1, member.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(0, member.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertTrue(member.getEffect(MobEffects.MOVEMENT_SPEED).getDuration() <= 40);
        assertEquals(40.0, member.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        assertEquals(60.0, strong.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
    }

    @Test
    void presaMakesZombiesHuntSurvivalPlayersOnly() throws Exception {
        load(ALWAYS);
        // Both players get PRESA for 9600 ticks. The zombie is 90 from the survival player, well
        // past the zombie type's follow range of 35, yet after 40 ticks it must hunt that player
        // with follow range 100 and Speed II. The creative player must lose PRESA and draw no
        // zombie.
        Player player = player(0, "survival");
        Player creative = player(1000, "creative");
        player.addEffect(new MobEffectInstance(AlphaEffects.PRESA, 9600, 0));
        creative.addEffect(new MobEffectInstance(AlphaEffects.PRESA, 9600, 0));
        Mob zombie = member(EntityType.ZOMBIE, 90);
        Mob nearCreative = member(EntityType.ZOMBIE, 1010);
        tick(40);
        assertSame(player, zombie.getTarget());
        assertEquals(100.0, zombie.getAttribute(Attributes.FOLLOW_RANGE).getBaseValue());
        assertEquals(1, zombie.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertFalse(creative.hasEffect(AlphaEffects.PRESA));
        assertNull(nearCreative.getTarget());
    }

    @Test
    void hurtPackMemberRalliesItsAlpha() throws Exception {
        load(ALWAYS);
        Mob alpha = add(EntityType.ZOMBIE, 0);
        Mob member = member(EntityType.ZOMBIE, 5);
        Player player = player(30, "survival");
        // Damage with no causing entity changes nothing. The same damage from the player, 25 from
        // the member, makes the alpha cry, target that player and mark it with PRESA.
        member.hurt(new DamageSource(null), 1);
        assertNull(alpha.getTarget(), "no living source changes nothing");
        assertTrue(output(() -> member.hurt(new DamageSource(player), 1)).contains("sound mob_alphas:horde_call"));
        assertSame(player, alpha.getTarget());
        assertTrue(player.hasEffect(AlphaEffects.PRESA));
    }

    @Test
    void alphaDeathSpeedsPackAndNamesItsKiller() throws Exception {
        load(ALWAYS);
        Mob alpha = add(EntityType.ZOMBIE, 0);
        Mob member = member(EntityType.ZOMBIE, 5);
        Player player = player(30, "survival");
        // 1000 damage kills the alpha. The member at 5 then gets Speed III (amplifier 2) for
        // exactly 100 ticks and takes the player as its last attacker.
        alpha.hurt(new DamageSource(player), 1000);
        assertEquals(2, member.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(100, member.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        assertSame(player, member.getLastHurtByMob());

        Mob second = add(EntityType.ZOMBIE, 0);
        second.hurt(new DamageSource(null), 1000);
        assertNull(member.getLastHurtByMob(), "an absent killer leaves no last attacker");
    }

    @Test
    void alphaRaisesShieldNearItsTargetAndLowersIt() throws Exception {
        load(ALWAYS);
        Mob alpha = add(EntityType.ZOMBIE, 0);
        // The target is a creative player 2 away. The test waits up to 60 ticks for the shield to
        // come up, then counts the ticks it stays up, capped at 60.
        alpha.setTarget(player(2, "creative"));
        int wait = 0;
        while (!alpha.getUseItem().is(Items.SHIELD) && wait++ < 60) tick(1);
        int raised = 0;
        while (alpha.getUseItem().is(Items.SHIELD) && raised < 60) {
            raised++;
            tick(1);
        }
        assertTrue(raised >= 19 && raised <= 38, "held for " + raised + " ticks");
    }
}
