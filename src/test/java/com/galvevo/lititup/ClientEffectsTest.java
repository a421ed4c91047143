/*
 * Joins this process's Minecraft client to a TestWorld server and checks what the client then
 * holds: created and added particles, block and item tint colours, first-person hand poses and
 * third-person arm angles after a double flint strike. Actions are made on the server, through
 * world.use or a server player's game mode. The client is then advanced with Minecraft.tick and,
 * for poses, one rendered frame. Client options in ModClientConfiguration are set directly before
 * each check.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.particle.SignFlameParticle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.ItemInHandRenderer.RenderedHand;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** What this process's client shows, as it plays the server's player. */
class ClientEffectsTest {
    /**
     * The client singleton; every test reads its level, particle engine, colour tables or
     * renderers.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    private static boolean added(ParticleOptions particle) {
        // Matches by identity, which works for parameterless types such as FLASH and SMALL_FLAME,
        // whose options object is the type itself.
        return MC.level.getAddedParticles().stream().anyMatch(p -> p.particle() == particle);
    }

    @Test
    void manualIgnitionAddsSignFlamesOnTheClientUnlessParticlesAreOff() {
        // Runs with the client particle option on, then off.
        for (boolean particles : new boolean[] {true, false}) {
            try (TestWorld world = new TestWorld()) {
                ModClientConfiguration.PARTICLES.set(particles);
                world.joinClient();
                BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();
                world.use(pos, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
                // The count of created particles taken before the tick lets skip(before) count
                // only the ones this tick made.
                int before = MC.particleEngine.getCreatedParticles().size();
                MC.tick();
                // The level records 16 added particles in both runs because the option is applied
                // in SignFlameParticle.Provider, which returns no particle when it is off; so 16
                // sign flames are made with it on and 0 with it off.
                assertEquals(16, MC.level.getAddedParticles().size());
                long flames = MC.particleEngine.getCreatedParticles().stream().skip(before).filter(SignFlameParticle.class::isInstance).count();
                assertEquals(particles ? 16 : 0, flames);
            }
        }
    }

    @Test
    void switchgrassTintFollowsTheBiomeAndBlendUnlessItemColourIsFixed() {
        try (TestWorld world = new TestWorld()) {
            // Sets the desert biome over a 5 by 5 patch of columns around the origin before the
            // client joins, leaving x 40 outside it for the second position.
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) world.level.setBiome(new BlockPos(x, 0, z), Biomes.DESERT);
            }
            world.joinClient();
            BlockPos desert = new BlockPos(0, 1, 0);
            BlockPos plains = new BlockPos(40, 1, 0);
            for (Block block : List.of(ModBlocks.SWITCHGRASS.get(), ModBlocks.BALED_SWITCHGRASS.get())) {
                // Reset to 0 inside the loop because the previous block left it at 1; with blend
                // 0, each block is expected to show one value at the desert spot and another at x
                // 40.
                ModClientConfiguration.COLOR_BLEND_BLOCK.set(0.0);
                assertEquals(0xFFBFB755, MC.getBlockColors().getColor(block.defaultBlockState(), MC.level, desert, 0));
                assertEquals(0xFF91BD59, MC.getBlockColors().getColor(block.defaultBlockState(), MC.level, plains, 0));
                ModClientConfiguration.COLOR_BLEND_BLOCK.set(1.0);
                // A blend of 1 changes the desert result to a third value for both blocks.
                assertEquals(0xFFFFDD40, MC.getBlockColors().getColor(block.defaultBlockState(), MC.level, desert, 0));
            }

            // With item blend 0 and dynamic item colour on, fiber layer 0 and sparkling flint
            // layer 1 are expected to match the desert block tint, while flint layer 0 gives -1,
            // which ItemColors returns for an untinted layer.
            ModClientConfiguration.COLOR_BLEND_ITEM.set(0.0);
            ItemStack fiber = new ItemStack(ModItems.SWITCHGRASS_FIBER.get());
            ItemStack flint = new ItemStack(ModItems.SPARKLING_FLINT.get());
            assertEquals(0xFFBFB755, MC.getItemColors().getColor(fiber, 0));
            assertEquals(0xFFBFB755, MC.getItemColors().getColor(flint, 1));
            assertEquals(-1, MC.getItemColors().getColor(flint, 0));
            // With dynamic colour off, both tinted layers are expected to give the value the
            // blocks showed at x 40 instead.
            ModClientConfiguration.DYNAMIC_ITEM_COLOR.set(false);
            assertEquals(0xFF91BD59, MC.getItemColors().getColor(fiber, 0));
            assertEquals(0xFF91BD59, MC.getItemColors().getColor(flint, 1));
        }
    }

    /** The striker strikes two flints on switchgrass fuel; the client ticks up to the impact hold and draws a frame. */
    private static void strikeToImpact(TestWorld world, ServerPlayer striker) {
        // Double flint is on with a chance of 1.0, so the strike always lights; switchgrass fiber
        // is the fuel, and raw iron gives the furnace something to smelt.
        ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
        ModConfiguration.DOUBLE_FLINT_CHANCE.set(1.0);
        BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(ModItems.SWITCHGRASS_FIBER.get())).getBlockPos();
        striker.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT));
        striker.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.FLINT));
        // A hit on the furnace's top face at its centre is passed straight to the striker's server
        // game mode, so the same path serves this client's own player and another player.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        striker.gameMode.useItemOn(striker, world.level, striker.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
        // Six client ticks, then one frame at partial tick 0, so the hand and model poses read
        // below are the ones this frame drew.
        for (int i = 0; i < 6; i++) MC.tick();
        MC.gameRenderer.render(0.0F, 0, 0);
    }

    @Test
    void ownStrikeMovesBothFirstPersonHandsToTheCentreAndFlashes() {
        try (TestWorld world = new TestWorld()) {
            world.joinClient();
            strikeToImpact(world, world.player);
            List<RenderedHand> hands = MC.gameRenderer.itemInHandRenderer.getRenderedHands();
            // The last two rendered hands belong to this frame, main hand first, then off hand.
            RenderedHand main = hands.get(hands.size() - 2);
            RenderedHand off = hands.get(hands.size() - 1);
            assertEquals(InteractionHand.MAIN_HAND, main.hand());
            // The fourth pose values are mirrored, -0.555 for the main hand and 0.555 for the off
            // hand, within 1e-4.
            assertEquals(-0.555F, main.pose()[3], 1e-4F);
            assertEquals(0.555F, off.pose()[3], 1e-4F);
            assertTrue(added(ParticleTypes.FLASH));
        }
    }

    @Test
    void anotherPlayersStrikeRaisesItsArmsInThirdPerson() {
        try (TestWorld world = new TestWorld()) {
            world.joinClient();
            // A second server player joins the same level, so the client draws it as another
            // player in third person.
            ServerPlayer other = new ServerPlayer(world.server, world.level);
            world.server.getPlayerList().placeNewPlayer(other);
            strikeToImpact(world, other);
            HumanoidModel<?> model = MC.gameRenderer.playerRenderer.getModel();
            // The strike leaves the right arm at -59.5 degrees and the left at -52.5 degrees of
            // pitch, compared in radians; this strike adds SMALL_FLAME, where the own strike adds
            // FLASH.
            assertEquals(Math.toRadians(-59.5), model.rightArm.xRot, 1e-4);
            assertEquals(Math.toRadians(-52.5), model.leftArm.xRot, 1e-4);
            assertTrue(added(ParticleTypes.SMALL_FLAME));
        }
    }
}
