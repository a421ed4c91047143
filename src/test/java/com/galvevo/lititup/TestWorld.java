package com.galvevo.lititup;

import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * A fresh server with one logged-in player, for one test. Closing it puts every config value back
 * to its default.
 */
final class TestWorld implements AutoCloseable {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(server, level);

    TestWorld() {
        server.getPlayerList().placeNewPlayer(player);
    }

    /** A furnace block at (0, 1, 0) on stone, holding the input and the fuel. */
    AbstractFurnaceBlockEntity furnace(Block furnace, ItemStack input, ItemStack fuel) {
        BlockPos pos = new BlockPos(0, 1, 0);
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(pos, furnace.defaultBlockState(), 3);
        AbstractFurnaceBlockEntity blockEntity = (AbstractFurnaceBlockEntity) level.getBlockEntity(pos);
        blockEntity.setItem(0, input);
        blockEntity.setItem(1, fuel);
        return blockEntity;
    }

    /** The player right-clicks the top of a block holding these stacks. */
    InteractionResult use(BlockPos pos, ItemStack mainHand, ItemStack offHand) {
        player.setItemInHand(InteractionHand.MAIN_HAND, mainHand);
        player.setItemInHand(InteractionHand.OFF_HAND, offHand);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, level, mainHand, InteractionHand.MAIN_HAND, hit);
    }

    /** The player right-clicks one face of a block holding this stack in the main hand. */
    InteractionResult use(BlockPos pos, Direction face, ItemStack mainHand) {
        player.setItemInHand(InteractionHand.MAIN_HAND, mainHand);
        return player.gameMode.useItemOn(player, level, mainHand, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    boolean isLit(BlockPos pos) {
        return level.getBlockState(pos).getValue(BlockStateProperties.LIT);
    }

    boolean isDone(String advancement) {
        AdvancementHolder holder = server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath(LitItUp.MOD_ID, advancement));
        return player.getAdvancements().getOrStartProgress(holder).isDone();
    }

    /** The translation key of the last message shown to the player. */
    String lastMessageKey() {
        List<Component> messages = player.getDisplayedMessages();
        return ((TranslatableContents) messages.get(messages.size() - 1).getContents()).getKey();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** This process's client plays the player, as in single player; closing leaves it. */
    void joinClient() {
        Minecraft.getInstance().joinIntegratedServer(player);
    }

    @Override
    public void close() {
        Minecraft.getInstance().disconnect();
        reset(ModConfiguration.SPEC);
        reset(ModClientConfiguration.SPEC);
    }

    @SuppressWarnings("unchecked")
    private static void reset(ModConfigSpec spec) {
        for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) ((ModConfigSpec.ConfigValue<Object>) value).set(value.getDefault());
    }
}
