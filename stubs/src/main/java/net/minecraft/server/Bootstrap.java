package net.minecraft.server;

import java.util.List;
import java.util.Objects;

import com.aetherteam.aether.recipe.AetherRecipeTypes;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import toughasnails.api.crafting.TANRecipeTypes;

/** Stand-in for Minecraft's bootstrap: fills the built-in registries with the vanilla entries. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() { }

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Reading one entry of each holder class registers all of its entries.
        List.of(Blocks.AIR, Items.AIR, BlockEntityType.FURNACE, ParticleTypes.FLAME, SoundEvents.FLINTANDSTEEL_USE,
                GameEvent.BLOCK_CHANGE, RecipeType.SMELTING, NeoForgeRegistries.CONDITION_SERIALIZERS,
                PlacementModifierType.IN_SQUARE).forEach(Objects::requireNonNull);
        // Other mods' stand-ins whose recipes (their data) every server's recipe manager holds.
        Objects.requireNonNull(AetherRecipeTypes.INCUBATION);
        Objects.requireNonNull(TANRecipeTypes.WATER_PURIFYING);
    }
}
