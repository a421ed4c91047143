package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** Stand-in for Curios' inventory of an entity: its curio slots by slot type. */
public interface ICuriosItemHandler {
    LivingEntity getWearer();

    Map<String, ICurioStacksHandler> getCurios();

    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    /** The non-empty stacks worn in slots of the given type, in slot order. */
    List<SlotResult> findCurios(String identifier);

    /** Puts a stack into a slot of the given type; nothing happens if the entity has no such slot. */
    void setEquippedCurio(String identifier, int index, ItemStack stack);
}
