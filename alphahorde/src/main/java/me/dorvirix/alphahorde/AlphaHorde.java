/*
 * Turns some adult mobs from two entity-type tags into stronger alpha leaders when they join a
 * server level, and drives pack behaviour around them through game-event handlers. The join
 * handler flags and rolls each mob once and hands the winners to AlphaManager. A once-a-second
 * tick handler lets zombie alphas cry at nearby players and buff same-type followers, and pulls
 * zombies toward players who have PRESA. The damage and death handlers make same-type alphas
 * strike back and speed up followers. Handlers share state only through each entity's persistent
 * data: the alpha and checked flags plus LastCryTime.
 */
package me.dorvirix.alphahorde;

import com.mojang.logging.LogUtils;

import java.util.List;

import me.dorvirix.alphahorde.entity.ai.goal.FollowAlphaGoal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.slf4j.Logger;

@Mod(AlphaHorde.MODID)
public class AlphaHorde {
    /**
     * MODID is also the namespace of the tag keys in AlphaTags.
     */
    public static final String MODID = "mob_alphas";
    private static final Logger LOGGER = LogUtils.getLogger();

    public AlphaHorde(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::modifyAttributes);
        AlphaSounds.register(modEventBus);
        AlphaEffects.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NeoForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("ALPHA HORDE: Modular System 1.21.1 (UPGRADED) Initialized");
    }

    private void modifyAttributes(EntityAttributeModificationEvent event) {
        // Gives these types an attack damage attribute with base 2.0, one heart, where they lack
        // one, so applyAlphaStatsAndAI can set alpha damage on them.
        event.add(EntityType.COW, Attributes.ATTACK_DAMAGE, 2.0);
        event.add(EntityType.SHEEP, Attributes.ATTACK_DAMAGE, 2.0);
        event.add(EntityType.PIG, Attributes.ATTACK_DAMAGE, 2.0);
        event.add(EntityType.CHICKEN, Attributes.ATTACK_DAMAGE, 2.0);
        // Wolf and zombie get the attribute only when it is missing, so an existing base value is
        // left alone.
        if (!event.has(EntityType.WOLF, Attributes.ATTACK_DAMAGE)) event.add(EntityType.WOLF, Attributes.ATTACK_DAMAGE, 2.0);
        event.add(EntityType.HORSE, Attributes.ATTACK_DAMAGE, 2.0);
        event.add(EntityType.DONKEY, Attributes.ATTACK_DAMAGE, 2.0);
        if (!event.has(EntityType.ZOMBIE, Attributes.ATTACK_DAMAGE)) event.add(EntityType.ZOMBIE, Attributes.ATTACK_DAMAGE, 2.0);
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // Persistent data and goals are changed on the server side only.
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof Mob mob) {
            // The cry stamp is a tickCount value, and a stale stamp larger than the current
            // tickCount would give a negative gap and hold off cries; clearing it sends the next
            // cry through the lastTime == 0 branch.
            mob.getPersistentData().remove("LastCryTime");
            boolean isMonster = mob.getType().is(AlphaTags.MONSTERS);
            boolean isAnimal = mob.getType().is(AlphaTags.ANIMALS);

            if (isMonster || isAnimal) {
                // Goals are not saved with the entity, so an alpha that is already flagged is
                // rebuilt on every join.
                if (AlphaManager.isAlpha(mob)) {
                    AlphaManager.applyAlphaStatsAndAI(mob, isMonster);
                } else if (!mob.isBaby() && !AlphaManager.hasBeenChecked(mob)) {
                    AlphaManager.setCheckedStatus(mob, true);
                    double chance = isMonster ? Config.MONSTER_CHANCE.get() : Config.ANIMAL_CHANCE.get();
                    // nextFloat is in [0, 1), so with the default monster chance of 0.15 about 15
                    // in 100 mobs roll in; 0.0 never does and 1.0 always does.
                    if (mob.getRandom().nextFloat() < chance) {
                        AlphaManager.setAlphaStatus(mob, true);
                        AlphaManager.applyAlphaStatsAndAI(mob, isMonster);
                    }
                }
                // Every tagged mob, alphas included, gets this goal at priority 3 on each join.
                mob.goalSelector.addGoal(3, new FollowAlphaGoal(mob, 1.2D, 10.0F, 5.0F));
            }
        }
    }

    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Post event) {
        // The work runs every 20 ticks, about once a second, for each entity, keyed on that
        // entity's own tickCount.
        if (event.getEntity().level().isClientSide() || event.getEntity().tickCount % 20 != 0) return;

        if (event.getEntity() instanceof LivingEntity entity) {
            // Only zombie alphas cry and buff here; alphas of other types get no tick behaviour.
            if (entity instanceof Zombie alpha && AlphaManager.isAlpha(alpha)) {
                Player nearestPlayer = alpha.level().getNearestPlayer(alpha, 16.0D);
                // Creative and spectator players within 16 blocks get no cry, but the followers
                // are still buffed.
                if (nearestPlayer != null && !nearestPlayer.isCreative() && !nearestPlayer.isSpectator()) {
                    triggerHordeCry(alpha, nearestPlayer);
                }
                applyHordeBuffs(alpha);
            }

            if (entity instanceof Player player) {
                // These players lose PRESA on each pass and skip the pull below.
                if (player.isCreative() || player.isSpectator()) {
                    if (player.hasEffect(AlphaEffects.PRESA)) player.removeEffect(AlphaEffects.PRESA);
                    return;
                }

                // Inside the 20-tick gate this fires every 40 ticks; the 60-tick speed outlasts
                // that gap, so zombies keep Speed II without a break while PRESA lasts.
                if (player.tickCount % 40 == 0 && player.hasEffect(AlphaEffects.PRESA)) {
                    // Every zombie within 100 blocks, alphas too, is set on the player and has its
                    // follow range base raised to 100 so it keeps tracking from that distance.
                    List<Zombie> zombies = player.level().getEntitiesOfClass(Zombie.class, player.getBoundingBox().inflate(100.0D));
                    for (Zombie z : zombies) {
                        z.setTarget(player);
                        AttributeInstance followRange = z.getAttribute(Attributes.FOLLOW_RANGE);
                        if (followRange != null) followRange.setBaseValue(100.0D);
                        z.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 1, false, false));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onPackMemberHurt(LivingDamageEvent.Post event) {
        // Runs after damage is applied, and only for mobs in one of the two tags.
        if (!(event.getEntity() instanceof Mob packMember) || event.getEntity().level().isClientSide()) return;
        boolean isMonster = packMember.getType().is(AlphaTags.MONSTERS);
        boolean isAnimal = packMember.getType().is(AlphaTags.ANIMALS);

        if (isMonster || isAnimal) {
            // The hurt mob is inside its own box, so a hurt alpha also matches and turns on its
            // attacker; only alphas of the exact same entity type answer.
            List<Mob> alphas = packMember.level().getEntitiesOfClass(Mob.class,
                    packMember.getBoundingBox().inflate(20.0D),
                    m -> AlphaManager.isAlpha(m) && m.getType() == packMember.getType());
            for (Mob alpha : alphas) {
                // Damage with no living source entity, such as a fall, rallies no one.
                if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                    alpha.setTarget(attacker);
                    if (alpha instanceof Zombie zombieAlpha) triggerHordeCry(zombieAlpha, attacker);
                }
            }
        }
    }

    /**
     * Cries at most once per 600 ticks (30 seconds) per alpha: with a stamp at tick 100, tick 700
     * gives a gap of 600 and is refused, while tick 701 gives 601 and cries. A missing stamp reads
     * as 0 and always passes.
     */
    private void triggerHordeCry(Zombie alpha, LivingEntity target) {
        long lastTime = alpha.getPersistentData().getLong("LastCryTime");
        if (alpha.tickCount - lastTime > 600 || lastTime == 0) {
            if (alpha.level() instanceof ServerLevel serverLevel) {
                // The stamp is written only on the server path, so the cooldown starts only when a
                // cry actually plays.
                alpha.getPersistentData().putLong("LastCryTime", alpha.tickCount);
                serverLevel.playSound(null, alpha.getX(), alpha.getY(), alpha.getZ(),
                        AlphaSounds.HORDE_CALL.get(), SoundSource.HOSTILE, 5.0F, 1.0F);

                if (target instanceof Player player) {
                    // PRESA for 9600 ticks (8 minutes) at level I; the player pull in onEntityTick
                    // keys on this effect.
                    player.addEffect(new MobEffectInstance(AlphaEffects.PRESA, 9600, 0, false, true, true));
                }

                // Non-alpha zombies within 64 blocks are set on the target and get Speed II for
                // 600 ticks, the same length as the cooldown.
                List<Zombie> horde = alpha.level().getEntitiesOfClass(Zombie.class, alpha.getBoundingBox().inflate(64.0D),
                        z -> z != alpha && !AlphaManager.isAlpha(z));
                for (Zombie minion : horde) {
                    minion.setTarget(target);
                    minion.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 1));
                }
            }
        }
    }

    /**
     * Called every 20 ticks for each zombie alpha; the 40-tick effects outlast that gap, so
     * followers within 12 blocks stay buffed while near and lose the buffs about 2 seconds after
     * leaving.
     */
    private void applyHordeBuffs(Mob alpha) {
        List<Mob> followers = alpha.level().getEntitiesOfClass(Mob.class, alpha.getBoundingBox().inflate(12.0D),
                m -> m != alpha && !AlphaManager.isAlpha(m) && m.getType() == alpha.getType());
        for (Mob mob : followers) {
            mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 1, false, false));
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 0, false, false));
            // The max health base is only raised, to 40 for zombies and 20 for other types, never
            // lowered; current health is not changed.
            double targetHealth = (mob instanceof Zombie) ? 40.0D : 20.0D;
            AttributeInstance healthAttr = mob.getAttribute(Attributes.MAX_HEALTH);
            if (healthAttr != null && healthAttr.getBaseValue() < targetHealth) healthAttr.setBaseValue(targetHealth);
        }
    }

    @SubscribeEvent
    public void onAlphaDeath(LivingDeathEvent event) {
        // Non-alpha mobs of the same type within 15 blocks get Speed III for 100 ticks with
        // visible particles and record the killer as their last attacker, or null when the killer
        // is not a living entity.
        if (event.getEntity() instanceof Mob alpha && AlphaManager.isAlpha(alpha) && !alpha.level().isClientSide()) {
            List<Mob> followers = alpha.level().getEntitiesOfClass(Mob.class, alpha.getBoundingBox().inflate(15.0D),
                    m -> m != alpha && !AlphaManager.isAlpha(m) && m.getType() == alpha.getType());
            for (Mob mob : followers) {
                mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 2, false, true));
                mob.setLastHurtByMob(event.getSource().getEntity() instanceof LivingEntity killer ? killer : null);
            }
        }
    }
}
