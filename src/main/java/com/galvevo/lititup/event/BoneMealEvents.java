/*
 * When bone meal is used on a grass block, this may scatter one to three switchgrass plants
 * nearby. onBoneMeal runs the checks in order: the config toggle, a server-side level, a grass
 * block target, then a one-in-four roll. If all pass, it hands the clicked position to
 * placeSwitchgrassBurst. That method samples random nearby air spots standing on grass, dirt or
 * rooted dirt, then plants a random number of them. The event itself is left untouched, neither
 * cancelled nor changed.
 */
package com.galvevo.lititup.event;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.block.blocks.SwitchGrassCropBlock;

import java.util.LinkedHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

@EventBusSubscriber(modid = "lititup")
public final class BoneMealEvents {

    // 1 in N chance per bonemeal application on Grass Block
    private static final int SWITCHGRASS_CHANCE = 4;

    @SubscribeEvent
    public static void onBoneMeal(BonemealEvent event) {

        if (!ModConfiguration.SWITCHGRASS_BONE_MEAL.get()) return;

        Level level = event.getLevel();
        // On a client level the handler does nothing, so plants are placed only by the server.
        if (!(level instanceof ServerLevel server)) return;
        if (!event.getState().is(Blocks.GRASS_BLOCK)) return;

        RandomSource random = server.getRandom();
        // nextInt(4) yields 0..3, and only a 0 continues, giving a 25% chance per application.
        if (random.nextInt(SWITCHGRASS_CHANCE) != 0) return;

        placeSwitchgrassBurst(server, event.getPos(), random);
    }

    private static void placeSwitchgrassBurst(ServerLevel server, BlockPos clickedPos, RandomSource random) {
        // Offsets are measured from the block above the grass, the layer where plants stand.
        BlockPos center = clickedPos.above();

        // The set drops duplicate picks but keeps pick order, and that order decides which
        // candidates get planted first below.
        LinkedHashSet<BlockPos> candidates = new LinkedHashSet<>();

        // Collect up to 3 valid air blocks within a small radius around the clicked block
        int attempts = 64;
        // Stops at 3 distinct candidates or after 64 tries, so a crowded area cannot loop forever;
        // a duplicate pick still uses up a try.
        while (candidates.size() < 3 && attempts-- > 0) {
            // nextInt(7) - 3 gives -3..3, a 7x7 square around the center.
            int dx = random.nextInt(7) - 3;
            int dy = random.nextInt(2) - 1; // -1..0 so it stays relatively "ground-adjacent"
            int dz = random.nextInt(7) - 3;

            if (dx == 0 && dy == 0 && dz == 0) continue;

            BlockPos pos = center.offset(dx, dy, dz);
            // Radius 1 makes sure the neighbours read by the support and survival checks are
            // loaded too.
            if (!server.isAreaLoaded(pos, 1)) continue;
            if (!server.getBlockState(pos).isAir()) continue;

            // Basic support check (helps avoid floating tufts)
            BlockPos below = pos.below();
            BlockState belowState = server.getBlockState(below);
            if (!(belowState.is(Blocks.GRASS_BLOCK) || belowState.is(Blocks.DIRT) || belowState.is(Blocks.ROOTED_DIRT))) {
                continue;
            }

            // Randomize age so placed plants vary visually (0..1)
            BlockState state = ModBlocks.SWITCHGRASS.get()
                    .defaultBlockState()
                    .setValue(SwitchGrassCropBlock.AGE, random.nextInt(2));

            // This state exists only for the survival check; a fresh random age is rolled again at
            // placement.
            if (!state.canSurvive(server, pos)) continue;

            candidates.add(pos);
        }

        if (candidates.isEmpty()) return;

        // Choose how many to attempt this time: 1..min(3, candidates)
        int maxPlaceable = Math.min(3, candidates.size());
        // For example, with 2 candidates nextInt(2) returns 0 or 1, so 1 or 2 plants are placed.
        int toPlace = 1 + random.nextInt(maxPlaceable);

        int placed = 0;
        for (BlockPos pos : candidates) {
            if (placed >= toPlace) break;

            BlockState state = ModBlocks.SWITCHGRASS.get()
                    .defaultBlockState()
                    .setValue(SwitchGrassCropBlock.AGE, random.nextInt(2));

            // Conditions are checked again right before placing; a skipped candidate does not
            // count, so fewer than toPlace may end up planted.
            if (!server.getBlockState(pos).isAir()) continue;
            if (!state.canSurvive(server, pos)) continue;

            // UPDATE_ALL notifies neighbours and sends the change to clients.
            server.setBlock(pos, state, Block.UPDATE_ALL);
            placed++;
        }
    }
}
