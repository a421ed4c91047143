package net.neoforged.neoforge.event.entity.player;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Stand-in for NeoForge's event fired at each phase of using an item on a block. */
public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    private final UseOnContext context;
    private final UsePhase usePhase;
    private ItemInteractionResult cancellationResult = ItemInteractionResult.FAIL;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase usePhase) {
        this.context = context;
        this.usePhase = usePhase;
    }

    @Nullable public Player getPlayer() { return context.getPlayer(); }

    public Level getLevel() { return context.getLevel(); }

    public InteractionHand getHand() { return context.getHand(); }

    public ItemStack getItemStack() { return context.getItemInHand(); }

    public BlockPos getPos() { return context.getClickedPos(); }

    @Nullable public Direction getFace() { return context.getClickedFace(); }

    public UseOnContext getUseOnContext() { return context; }

    public UsePhase getUsePhase() { return usePhase; }

    public void cancelWithResult(ItemInteractionResult result) {
        setCancellationResult(result);
        setCanceled(true);
    }

    public ItemInteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(ItemInteractionResult result) { this.cancellationResult = result; }

    public enum UsePhase {
        ITEM_BEFORE_BLOCK,
        BLOCK,
        ITEM_AFTER_BLOCK
    }
}
