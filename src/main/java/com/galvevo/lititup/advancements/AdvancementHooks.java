/*
 * Listens on the game event bus to grant this mod's advancements: the root advancement on login,
 * and one of two crafting advancements when the matching item is crafted. Every grant goes through
 * award, which looks the advancement up on the server, skips it if it is missing or already done,
 * and otherwise completes the named criterion or, if that fails, every remaining one.
 */
package com.galvevo.lititup.advancements;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "lititup", bus = EventBusSubscriber.Bus.GAME)
public final class AdvancementHooks {

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Advancements are granted through the server player's tracker, so any other player entity
        // is ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            award(player, ResourceLocation.fromNamespaceAndPath("lititup", "root"), "joined");
        }
    }

    @SubscribeEvent
    public static void onCraft(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack result = event.getCrafting();
            if (result.is(ModItems.SPARKLING_FLINT.get())) {
                awardAdvancement(player, "craft_sparkling_flint", "crafted");
            }
            // Baled switchgrass is a block, so the crafted stack is compared with its item form.
            if (result.is(ModBlocks.BALED_SWITCHGRASS.get().asItem())) {
                awardAdvancement(player, "craft_baled_switchgrass", "crafted");
            }
        }
    }

    private static void award(ServerPlayer player, ResourceLocation id, String criterion) {
        AdvancementHolder adv = player.server.getAdvancements().get(id);
        // An advancement id that is not loaded is skipped silently instead of throwing.
        if (adv == null) return;
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        if (progress.isDone()) return;

        boolean ok = player.getAdvancements().award(adv, criterion);
        // If the named criterion could not be awarded, complete all remaining criteria instead
        if (!ok) {
            for (String c : progress.getRemainingCriteria()) {
                player.getAdvancements().award(adv, c);
            }
        }
    }
    public static void awardAdvancement(ServerPlayer player, String path, String criterion) {
        award(player, ResourceLocation.fromNamespaceAndPath("lititup", path), criterion);
    }
}
