// Stand-in for Minecraft 1.21.1: a living entity with goals, a target, navigation, equipment and a name.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private Component customName;
    private boolean customNameVisible;
    private boolean baby;
    private ItemStack useItem = ItemStack.EMPTY;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        attributes.putIfAbsent(Attributes.FOLLOW_RANGE, new AttributeInstance(16.0));
        registerGoals();
    }

    protected void registerGoals() {
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /**
     * Only records the hand's stack, even an empty one, and counts no use time, unlike Minecraft,
     * which starts nothing for an empty hand.
     */
    public void startUsingItem(InteractionHand hand) {
        useItem = getItemBySlot(hand == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    @Override
    public void tick() {
        super.tick();
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    /** Goals are not saved, so a reloaded mob starts with its own goals again. */
    @Override
    public void reload() {
        super.reload();
        goalSelector.getAvailableGoals().clear();
        targetSelector.getAvailableGoals().clear();
        navigation.stop();
        registerGoals();
    }

    @Override
    public String toString() {
        return super.toString() + " name=" + customName + (customNameVisible ? " (visible)" : "") + (baby ? " baby" : "")
                + " equipment=" + equipment + " dropChances=" + dropChances + " target=" + ref(target)
                + " goals=" + goalSelector + " targetGoals=" + targetSelector + " using=" + useItem;
    }
}
