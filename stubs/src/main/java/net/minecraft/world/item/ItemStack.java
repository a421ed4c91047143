package net.minecraft.world.item;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

/**
 * Stand-in for Minecraft's item stack: an item, a count, wear and enchantments, with the NeoForge
 * use hooks that fire {@link UseItemOnBlockEvent}.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private int damage;
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.damage == b.damage && a.enchantments.equals(b.enchantments);
    }

    public static boolean matches(ItemStack a, ItemStack b) { return a.count == b.count && isSameItemSameComponents(a, b); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public Holder<Item> getItemHolder() { return getItem().builtInRegistryHolder(); }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, newCount);
        copy.damage = damage;
        copy.enchantments = enchantments;
        return copy;
    }

    public int getMaxStackSize() { return getItem().getMaxStackSize(this); }

    /**
     * A damageable item never stacks in this stub, unlike Minecraft, which lets an undamaged one
     * stack when its maximum stack size is above one.
     */
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamageableItem(); }

    public int getMaxDamage() { return getItem().getMaxDamage(this); }

    public boolean isDamageableItem() { return !isEmpty() && getMaxDamage() > 0; }

    public boolean isDamaged() { return isDamageableItem() && damage > 0; }

    public int getDamageValue() { return damage; }

    /**
     * Damage is only kept at zero or more here; Minecraft also caps it at the maximum damage.
     */
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Wears the stack; it breaks (shrinks by one) once its damage reaches its durability. */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || entity != null && entity.hasInfiniteMaterials() || amount <= 0) return;
        // Unlike Minecraft, no enchantment adjusts the amount, no durability trigger fires, and
        // damage resets to zero after a break.
        int newDamage = damage + amount;
        setDamageValue(newDamage);
        if (newDamage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
            setDamageValue(0);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel level) hurtAndBreak(amount, level, entity, broken -> entity.onEquippedItemBroken(broken, slot));
    }

    public ItemEnchantments getEnchantments() { return enchantments; }

    public ItemEnchantments getTagEnchantments() { return enchantments; }

    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments = enchantments.with(enchantment, level); }

    /** NeoForge: the level of an enchantment on this stack. */
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return enchantments.getLevel(enchantment); }

    public boolean isEnchanted() { return !enchantments.isEmpty(); }

    /** NeoForge: burn time as furnace fuel. */
    public int getBurnTime(@Nullable RecipeType<?> recipeType) { return isEmpty() ? 0 : getItem().getBurnTime(this, recipeType); }

    public boolean hasCraftingRemainingItem() { return getItem().getCraftingRemainingItem() != null; }

    public ItemStack getCraftingRemainingItem() {
        Item remainder = getItem().getCraftingRemainingItem();
        return remainder == null ? EMPTY : new ItemStack(remainder);
    }

    public Rarity getRarity() { return getItem().getRarity(); }

    public String getDescriptionId() { return getItem().getDescriptionId(); }

    public Component getHoverName() { return getItem().getName(this); }

    /** The hover name in square brackets, as shown in chat. */
    public Component getDisplayName() {
        // The brackets get neither the rarity color nor the item hover event that Minecraft adds.
        MutableComponent name = Component.literal("[");
        return name.append(getHoverName()).append("]");
    }

    /** NeoForge: the item-before-block use, after its {@link UseItemOnBlockEvent}. */
    public InteractionResult onItemUseFirst(UseOnContext context) {
        UseItemOnBlockEvent event = CommonHooks.fireUseItemOnBlock(context, UseItemOnBlockEvent.UsePhase.ITEM_BEFORE_BLOCK);
        if (event.isCanceled()) return event.getCancellationResult().result();
        return getItem().onItemUseFirst(this, context);
    }

    /** The item's use on a block, after its {@link UseItemOnBlockEvent}. */
    public InteractionResult useOn(UseOnContext context) {
        UseItemOnBlockEvent event = CommonHooks.fireUseItemOnBlock(context, UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK);
        if (event.isCanceled()) return event.getCancellationResult().result();
        return getItem().useOn(context);
    }

    public Tag save(HolderLookup.Provider registries) {
        // Writes flat id, count, damage and enchantments keys rather than Minecraft's component
        // layout, and an empty stack is written as air with count 0 where Minecraft throws.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        if (damage > 0) tag.putInt("damage", damage);
        if (!enchantments.isEmpty()) {
            CompoundTag levels = new CompoundTag();
            enchantments.keySet().forEach(e -> levels.putInt(e.unwrapKey().orElseThrow().location().toString(), enchantments.getLevel(e)));
            tag.put("enchantments", levels);
        }
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.isEmpty()) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("count"));
        stack.damage = tag.getInt("damage");
        CompoundTag levels = tag.getCompound("enchantments");
        for (String id : levels.getAllKeys()) {
            registries.lookupOrThrow(Registries.ENCHANTMENT).get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)))
                    .ifPresent(holder -> stack.enchant(holder, levels.getInt(id)));
        }
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
