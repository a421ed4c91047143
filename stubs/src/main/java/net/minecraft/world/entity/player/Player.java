package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's player: inventory and hands, cooldowns, abilities (creative is
 * {@code instabuild}), statistics and the messages shown to it, which a run can read back.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<ResourceLocation, Integer> stats = new HashMap<>();
    private final List<Component> displayedMessages = new ArrayList<>();
    private MenuProvider openedMenu;

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public boolean isCreative() { return abilities.instabuild; }

    public boolean isSpectator() { return false; }

    /** The standing eye height. */
    @Override public float getEyeHeight() { return 1.62F; }

    @Override public boolean hasInfiniteMaterials() { return abilities.instabuild; }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    public void displayClientMessage(Component message, boolean actionBar) { displayedMessages.add(message); }

    /** Host stand-in: the messages shown to this player, oldest first. */
    public List<Component> getDisplayedMessages() { return displayedMessages; }

    public OptionalInt openMenu(MenuProvider menu) {
        openedMenu = menu;
        return OptionalInt.of(1);
    }

    /** Host stand-in: what this player last opened a screen on, or null. */
    public MenuProvider getOpenedMenu() { return openedMenu; }

    public void awardStat(ResourceLocation stat) { awardStat(stat, 1); }

    public void awardStat(ResourceLocation stat, int amount) { stats.merge(stat, amount, Integer::sum); }

    /** Host stand-in: the value of a custom statistic. */
    public int getStat(ResourceLocation stat) { return stats.getOrDefault(stat, 0); }

    @Override public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
