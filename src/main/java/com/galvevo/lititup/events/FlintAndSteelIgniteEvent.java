package com.galvevo.lititup.events;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.util.ItemReplacementUtil;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for sparkling flint usage.
 * Only enforces restrictions when the item is held by the player.
 */
@Mod.EventBusSubscriber
public class FlintAndSteelIgniteEvent {
    
    /**
     * Handles placing blocks based on the player's main-hand item.
     * 
     * @param event Block placement event fired for entity block placement
     */
    @SubscribeEvent
    public static void onSparklingFlintEntityPlace(BlockEvent.EntityPlaceEvent event) {
        // Ensure the entity causing the placement is a player.
        if (!(event.getEntity() instanceof PlayerEntity)) return;
        
        PlayerEntity player = (PlayerEntity) event.getEntity();
        ItemStack itemStack = player.func_184614_ca();
        
        // Only restrict placement when the player's main-hand item is the sparkling flint.
        if (itemStack.func_77973_b() == ItemRegister.SPARKLING_FLINT.get()) {
            ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
            // The configured stack is compared by identity, so only this exact shared instance
            // lifts the restriction. A null value passes this check, but it is not cancelled below
            // either.
            if (configuredItemStack == ItemStack.field_190927_a) {
                return;
            }
            // A null configured stack yields false here, so placement goes ahead.
            boolean lacksConfiguredItem = configuredItemStack != null && !player.field_71071_by.func_70431_c(configuredItemStack);
            if (lacksConfiguredItem) {
                event.setCanceled(true);
            }
        }
    }
    
    /**
     * Handles right-clicking blocks with the sparkling flint.
     * 
     * @param event Block right-click event.
     */
    @SubscribeEvent
    public static void onSparklingFlintClick(PlayerInteractEvent.RightClickBlock event) {
        PlayerEntity player = event.getPlayer();
        ItemStack itemStack = event.getItemStack();

        // Only restrict usage when the player is actually holding the item.
        if (itemStack.func_77973_b() == ItemRegister.SPARKLING_FLINT.get()) {          
            ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
            if (configuredItemStack == ItemStack.field_190927_a) {
                return;
            }
            boolean lacksConfiguredItem = configuredItemStack != null && !player.field_71071_by.func_70431_c(configuredItemStack);
            if (lacksConfiguredItem) {
                event.setCanceled(true);
                
                // The event is cancelled on both sides, but the message is sent only where
                // field_72995_K is true.
                if (player.field_70170_p.field_72995_K) {
                    // When USE_PERSONALIZED_MESSAGE is false, a generated "Missing: <item name>"
                    // text is shown instead of the configured one.
                    String message = !ModConfiguration.USE_PERSONALIZED_MESSAGE.get() ? getCustomMessage() : ModConfiguration.PERSONALIZED_MESSAGE.get();
                    player.func_146105_b(new StringTextComponent(message), true);
                }
            }
        }
    }
    
    public static String getCustomMessage() {
        ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
        
        // Both null and the shared constant produce the same fallback text.
        if (configuredItemStack == null || configuredItemStack == ItemStack.field_190927_a) {
            return "Missing: Unknown Item";
        }
        
        String itemName = configuredItemStack.func_200301_q().getString();
        
        return "Missing: " + itemName;
    }
    
    /**
     * Consumes 1 of the configured switchgrass replacement from the inventory
     * when the player is flagged for it.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handle only the END phase, so the body runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        
        PlayerEntity player = event.player;
        if (player.getPersistentData().func_74767_n("shouldConsumeSwitchgrass")) {
	        ItemStack configuredItemStack = ItemReplacementUtil.getConfiguredSwitchgrassReplacement();
	        // Clear the flag here too, so this check does not repeat on every tick.
	        if (configuredItemStack == ItemStack.field_190927_a) {
	        	player.getPersistentData().func_82580_o("shouldConsumeSwitchgrass");
	        	return;
	        }
	        // A null configured stack maps to -1, the same as having no slot, so nothing is
	        // removed.
	        int slot = configuredItemStack != null ? player.field_71071_by.func_194014_c(configuredItemStack) : -1;
	        // When func_184812_l_ is true, the player keeps the item but the flag is still
	        // cleared.
	        if (slot >= 0 && !player.func_184812_l_()) {
	            player.field_71071_by.func_70298_a(slot, 1);
	        }
	        
	        // The flag is cleared whether or not an item was removed, so each flag removes at most
	        // one item and never carries over to a later tick.
	        player.getPersistentData().func_82580_o("shouldConsumeSwitchgrass");
        }
    }
}
