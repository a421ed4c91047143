/*
 * Each player's curios inventory is built from the curios slot and entity data files and held in a
 * weak map keyed by entity, rather than reached through Curios' capability.
 */
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Stand-in for Curios' API: every player has a curios inventory (kept per entity) with the slots
 * that the data files {@code curios/entities/*.json} give to "player", each as large as its
 * {@code curios/slots/<slot>.json} says. A run puts a stack into a slot with
 * {@code getCuriosInventory(player).orElseThrow().setEquippedCurio("lighter", 0, stack)}; broken
 * curios are recorded in {@link #getBrokenCurios()}.
 */
public final class CuriosApi {
    public static final String MODID = "curios";
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final ResourceLocation PLAYER = ResourceLocation.withDefaultNamespace("player");
    private static final List<SlotContext> BROKEN = Collections.synchronizedList(new ArrayList<>());

    private CuriosApi() { }

    /** The entity's curios inventory; only players have one. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Any non-player gets an empty result here, whereas Curios can also give slots to other
        // entity types named in its entities data.
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity, CuriosInventory::new));
    }

    /** Tells the clients that a curio broke; the stand-in records the slot. */
    public static void broadcastCurioBreakEvent(SlotContext slotContext) {
        // Only records the context; Curios sends a break packet to the clients tracking the
        // entity.
        BROKEN.add(slotContext);
    }

    /** Host stand-in: the slots whose curio broke, in order. */
    public static List<SlotContext> getBrokenCurios() { return BROKEN; }

    private static final class CuriosInventory implements ICuriosItemHandler {
        private final LivingEntity wearer;
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        CuriosInventory(LivingEntity wearer) {
            this.wearer = wearer;
            Map<String, Integer> sizes = new HashMap<>();
            RegistryDataLoader.loadAllById("curios/slots", MapCodec.of(json -> json.has("size") ? json.get("size").getAsInt() : 1))
                    .forEach((id, size) -> sizes.put(id.getPath(), size));
            for (JsonObject entities : RegistryDataLoader.loadAll("curios/entities", MapCodec.of(json -> json))) {
                if (!RegistryDataLoader.ids(entities.get("entities"), "entity_type").contains(PLAYER)) continue;
                for (JsonElement slot : entities.getAsJsonArray("slots")) {
                    String identifier = slot.getAsString();
                    if (sizes.containsKey(identifier)) curios.putIfAbsent(identifier, new StacksHandler(identifier, sizes.get(identifier)));
                }
            }
        }

        @Override public LivingEntity getWearer() { return wearer; }

        @Override public Map<String, ICurioStacksHandler> getCurios() { return curios; }

        @Override public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(curios.get(identifier)); }

        @Override
        public List<SlotResult> findCurios(String identifier) {
            List<SlotResult> found = new ArrayList<>();
            ICurioStacksHandler handler = curios.get(identifier);
            if (handler == null) return found;
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                // Every result here is marked not cosmetic and visible, as this stub has no
                // cosmetic stacks or render toggles, unlike Curios.
                if (!stack.isEmpty()) found.add(new SlotResult(new SlotContext(identifier, wearer, i, false, true), stack));
            }
            return found;
        }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            ICurioStacksHandler handler = curios.get(identifier);
            if (handler != null && index < handler.getSlots()) handler.getStacks().setStackInSlot(index, stack);
        }
    }

    private static final class StacksHandler implements ICurioStacksHandler {
        private final String identifier;
        private final DynamicStackHandler stacks;

        StacksHandler(String identifier, int size) {
            this.identifier = identifier;
            this.stacks = new DynamicStackHandler(size);
        }

        @Override public IDynamicStackHandler getStacks() { return stacks; }

        @Override public int getSlots() { return stacks.getSlots(); }

        @Override public String getIdentifier() { return identifier; }
    }

    private static final class DynamicStackHandler extends ItemStackHandler implements IDynamicStackHandler {
        DynamicStackHandler(int size) {
            super(size);
        }
    }
}
