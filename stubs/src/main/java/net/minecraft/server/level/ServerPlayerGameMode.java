package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Stand-in for how the server runs a player's right-click on a block, in NeoForge's order: the
 * item's before-block use, the block's {@code useItemOn} (then its {@code useWithoutItem} when the
 * block passes to its default), then the item's {@code useOn}. Each step fires its
 * {@code UseItemOnBlockEvent}; a result that consumes the action ends the click.
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        UseOnContext context = new UseOnContext(level, player, hand, stack, hitResult);
        InteractionResult first = stack.onItemUseFirst(context);
        if (first != InteractionResult.PASS) return first;
        boolean holdsItem = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holdsItem)) {
            ItemInteractionResult blockResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hitResult);
            if (blockResult.consumesAction()) return blockResult.result();
            if (blockResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult defaultResult = state.useWithoutItem(level, player, hitResult);
                if (defaultResult.consumesAction()) return defaultResult;
            }
        }
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        if (player.hasInfiniteMaterials()) {
            int count = stack.getCount();
            InteractionResult result = stack.useOn(context);
            stack.setCount(count);
            return result;
        }
        return stack.useOn(context);
    }

    public ServerPlayer getPlayer() { return player; }
}
