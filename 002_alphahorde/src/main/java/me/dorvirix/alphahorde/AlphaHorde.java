/*
 * Runs the horde behaviour on the server. Tagged mobs may become alphas when they join a level.
 * Alpha zombies call nearby zombies against a player and mark that player with the PRESA effect,
 * and any zombie near a marked player hunts them. The constructor wires the registers, the config
 * and this instance's @SubscribeEvent handlers. The handlers share state only through each
 * entity's persistent data, read and written via AlphaManager.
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
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.slf4j.Logger;

@Mod(AlphaHorde.MODID)
public class AlphaHorde {
    /**
     * Namespace used for the tag, the effect and the sound ids elsewhere in the mod.
     */
    public static final String MODID = "mob_alphas";
    private static final Logger LOGGER = LogUtils.getLogger();

    public AlphaHorde(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::modifyAttributes);

        AlphaSounds.register(modEventBus);
        AlphaEffects.register(modEventBus);
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("ALPHA HORDE: Modular System Initialized");
    }

    /**
     * Gives these types attack damage, knockback resistance and follow range where they lack
     * them, so that later setBaseValue calls find the attributes. If one type fails, it is logged
     * and the loop goes on to the next.
     */
    private void modifyAttributes(net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent event) {
        // Only these types get the defaults; a tagged type outside the list that lacks an
        // attribute gets null from getAttribute later, and AlphaManager skips that stat.
        EntityType<?>[] targets = {EntityType.COW, EntityType.SHEEP, EntityType.WOLF, EntityType.HORSE, EntityType.DONKEY, EntityType.ZOMBIE};
        for (EntityType<?> type : targets) {
            try {
                if (!event.has(type, Attributes.ATTACK_DAMAGE)) event.add(type, Attributes.ATTACK_DAMAGE, 2.0D);
                if (!event.has(type, Attributes.KNOCKBACK_RESISTANCE)) event.add(type, Attributes.KNOCKBACK_RESISTANCE, 0.0D);
                if (!event.has(type, Attributes.FOLLOW_RANGE)) event.add(type, Attributes.FOLLOW_RANGE, 32.0D);
            } catch (Exception e) { LOGGER.error("Error atributos"); }
        }
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // This fires on every load into a level, including chunk reloads, so everything below must
        // be safe to repeat.
        if (event.getEntity() instanceof Mob mob && !event.getLevel().isClientSide()) {
            // Reiniciar el tiempo del último grito al entrar al mundo
            mob.getPersistentData().remove("LastCryTime");

            // Clearing LastCryTime above makes getLong return 0, so triggerHordeCry's lastTime ==
            // 0 case passes and a time stored against an older tickCount can't block the first
            // cry.
            if (mob.getType().is(AlphaTags.CAN_BE_ALPHA)) {
                if (AlphaManager.isAlpha(mob)) {
                    AlphaManager.applyAlphaStatsAndAI(mob);
                } else if (!mob.isBaby() && !AlphaManager.hasBeenChecked(mob)) {
                    // The flag is set before the roll, so each adult gets at most one 15% roll
                    // across rejoins; babies skip this branch without the flag and roll on a later
                    // join once grown.
                    AlphaManager.setCheckedStatus(mob, true);
                    List<Mob> nearbyAlphas = mob.level().getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(20.0),
                            m -> AlphaManager.isAlpha(m) && m.getType() == mob.getType());

                    // Example: an adult cow with no alpha cow within 20 blocks becomes one if
                    // nextFloat gives 0.10; at 0.15 or above it stays normal for good.
                    if (nearbyAlphas.isEmpty() && mob.getRandom().nextFloat() < 0.15f) {
                        AlphaManager.setAlphaStatus(mob, true);
                        AlphaManager.applyAlphaStatsAndAI(mob);
                    }
                }
                // Removing any earlier FollowAlphaGoal first keeps repeated joins from stacking
                // copies; every tagged mob gets one, alpha or not.
                mob.goalSelector.getAvailableGoals().removeIf(g -> g.getGoal() instanceof FollowAlphaGoal);
                mob.goalSelector.addGoal(3, new FollowAlphaGoal(mob, 1.2D, 10.0F, 5.0F));
            }
        }
    }

    @SubscribeEvent
    public void onEntityTickGlobal(net.neoforged.neoforge.event.tick.EntityTickEvent.Post event) {
        // Runs for every entity every tick; the modulo checks below keep the costlier work
        // periodic.
        if (event.getEntity().level().isClientSide()) return;

        // LÓGICA PARA EL ALFA
        if (event.getEntity() instanceof Zombie alpha && AlphaManager.isAlpha(alpha)) {
            // This check runs every tick, but triggerHordeCry's own 600-tick cooldown limits how
            // often a cry really happens.
            Player nearestPlayer = alpha.level().getNearestPlayer(alpha, 16.0);
            if (nearestPlayer != null && !nearestPlayer.isCreative() && !nearestPlayer.isSpectator()) {
                triggerHordeCry(alpha, nearestPlayer);
            }

            // Once a second PanicGoal is stripped again and the followers' 40-tick buffs are
            // renewed before they run out.
            if (alpha.tickCount % 20 == 0) {
                alpha.goalSelector.getAvailableGoals().removeIf(g -> g.getGoal() instanceof PanicGoal);
                applyHordeBuffs(alpha);
            }
        }

        // LÓGICA PARA LA HORDA (PERSIGUIENDO A LA PRESA)
        if (event.getEntity() instanceof Zombie zombie && zombie.tickCount % 40 == 0) {
            // Every zombie, alphas included, checks every 40 ticks, and only the single nearest
            // player within 100 blocks is looked at, so a marked player farther off than an
            // unmarked one is ignored.
            Player prey = zombie.level().getNearestPlayer(zombie, 100.0);
            if (prey != null && prey.hasEffect(AlphaEffects.PRESA)) {
                // The 60-tick speed boost below outlasts the 40-tick interval, so it stays on for
                // as long as the mark lasts.
                zombie.setTarget(prey);

                // Usamos el atributo FOLLOW_RANGE para que no te pierdan
                AttributeInstance followRange = zombie.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.FOLLOW_RANGE);
                if (followRange != null) {
                    followRange.setBaseValue(100.0D);
                }

                // Velocidad extra mientras te persiguen
                zombie.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 60, 1, false, false));
            } else {
                // Si la presa ya no tiene el efecto, ponerlos a su rango original (32.0)
                AttributeInstance followRange = zombie.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.FOLLOW_RANGE);
                // Only lowers a raised range, leaving any base value of 32 or below untouched.
                if (followRange != null && followRange.getBaseValue() > 32.0) {
                    followRange.setBaseValue(32.0D);
                }
            }
        }
    }

    @SubscribeEvent
    public void onPackMemberHurt(LivingDamageEvent.Post event) {
        // Any tagged mob taking damage alerts every same-type alpha within 20 blocks, including
        // the hurt mob itself if it is an alpha.
        if (event.getEntity() instanceof Mob packMember && !event.getEntity().level().isClientSide() && packMember.getType().is(AlphaTags.CAN_BE_ALPHA)) {
            List<Mob> alphas = packMember.level().getEntitiesOfClass(Mob.class, packMember.getBoundingBox().inflate(20.0),
                    m -> AlphaManager.isAlpha(m) && m.getType() == packMember.getType());

            for (Mob alpha : alphas) {
                // Damage with no living source, such as a fall, leaves alphas untouched.
                if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                    alpha.setTarget(attacker);
                    if (alpha instanceof Zombie za) triggerHordeCry(za, attacker);
                }
            }
        }
    }

    /**
     * Plays the call, marks a player target with PRESA for 9600 ticks, and sends every non-alpha
     * zombie within 64 blocks after the target with Speed II for 600 ticks. Example: lastTime 1000
     * at tickCount 1500 gives 500, not above 600, so nothing happens; at tickCount 1601 the
     * difference is 601 and it fires.
     */
    private void triggerHordeCry(Zombie alpha, LivingEntity target) {
        long lastTime = alpha.getPersistentData().getLong("LastCryTime");
        // Espera de 600 ticks (30 segundos) entre gritos
        if (alpha.tickCount - lastTime > 600 || lastTime == 0) {
            if (alpha.level() instanceof ServerLevel serverLevel) {
                alpha.getPersistentData().putLong("LastCryTime", (long)alpha.tickCount);
                serverLevel.playSound(null, alpha.getX(), alpha.getY(), alpha.getZ(), AlphaSounds.HORDE_CALL.get(), SoundSource.HOSTILE, 5.0F, 1.0F);

                // A non-player target is still chased but gets no mark, so the 40-tick horde
                // pursuit never starts for it.
                if (target instanceof Player player) {
                    player.addEffect(new MobEffectInstance(AlphaEffects.PRESA, 9600, 0, false, true, true));
                }

                // The search uses Zombie.class rather than the alpha's exact type, so any Zombie
                // instance nearby joins in.
                List<Zombie> horde = alpha.level().getEntitiesOfClass(Zombie.class, alpha.getBoundingBox().inflate(64.0),
                        z -> z != alpha && !AlphaManager.isAlpha(z));
                for (Zombie minion : horde) {
                    minion.setTarget(target);
                    minion.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 1));
                }
            }
        }
    }

    /**
     * Called once per second from the tick handler, so the 40-tick effects overlap and don't lapse
     * while followers stay within 12 blocks. Since that caller passes a zombie, followers share
     * its type and get 40; this only ever raises max health and leaves current health as it is.
     */
    private void applyHordeBuffs(Mob alpha) {
        List<Mob> followers = alpha.level().getEntitiesOfClass(Mob.class, alpha.getBoundingBox().inflate(12.0),
                m -> m != alpha && !AlphaManager.isAlpha(m) && m.getType() == alpha.getType());

        for (Mob mob : followers) {
            mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 1, false, false));
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 0, false, false));
            double targetHealth = (mob instanceof Zombie) ? 40.0D : 20.0D;
            AttributeInstance healthAttr = mob.getAttribute(Attributes.MAX_HEALTH);
            if (healthAttr != null && healthAttr.getBaseValue() < targetHealth) healthAttr.setBaseValue(targetHealth);
        }
    }

    @SubscribeEvent
    public void onAlphaDeath(LivingDeathEvent event) {
        // When an alpha dies, same-type followers within 15 blocks get Speed III for 100 ticks and
        // remember the killer, or null when the killer is not living.
        if (event.getEntity() instanceof Mob alpha && AlphaManager.isAlpha(alpha) && !alpha.level().isClientSide()) {
            List<Mob> followers = alpha.level().getEntitiesOfClass(Mob.class, alpha.getBoundingBox().inflate(15.0),
                    m -> m != alpha && !AlphaManager.isAlpha(m) && m.getType() == alpha.getType());
            for (Mob mob : followers) {
                mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 2, false, true));
                mob.setLastHurtByMob(event.getSource().getEntity() instanceof LivingEntity le ? le : null);
            }
        }
    }
}
