/*
 * Lets a player light a FurnaceMk2 block by using it, hooking the start of the block's use
 * handler. onUse runs its gates first: the MK2_FURNACE setting and a level flag, then the block
 * entity must be a FurnaceMk2Tile, a block-state property must be false, and canIgniteFurnace must
 * pass. It then hands ignition to SmelterUtil, preferring a Curios lighter over the held item. The
 * SmelterUtil calls get the CallbackInfoReturnable so they can set the result for the vanilla
 * handler.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixin.compatibility.accessors.Mk2Accessor;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Block;
import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.utils.FurnaceUtils;

@Mixin(FurnaceMk2Block.class)
public class SmelterMK2ExecutorMixin {

    /**
     * True only when the furnace has enough stored fuel and its input has a smelting result that
     * at least one output slot can take.
     */
    private boolean canIgniteFurnace(FurnaceMk2Tile furnace, Level level) {
        // Fuel checks
        int storedFuel = furnace.getFurnaceData().fuel;
        // Fixed threshold: 20000 stored fuel passes, 19999 fails.
        boolean hasFuel = storedFuel >= 20000;

        // Input slot check
        Mk2Accessor accessor = (Mk2Accessor) furnace;
        ItemStack inputStack = accessor.getIngredientHandler().getStackInSlot(FurnaceMk2Tile.INPUT_SLOT[0]);
        boolean hasRecipe = FurnaceUtils.canSmelt(inputStack, level);

        // Output slot check - check if any slot can accept the smelting result
        boolean recipeMatchesOutput = false;
        if (hasRecipe) {
            ItemStack output = FurnaceUtils.getSmeltingResultForItem(level, inputStack);

            // Only the item type is compared, never the stack count, so a slot holding the same
            // item counts even if it is full.
            for (int slot : FurnaceMk2Tile.OUTPUT_SLOTS) {
                ItemStack current = accessor.getOutputHandler().getStackInSlot(slot);
                if (current.m_41619_() || current.m_41720_() == output.m_41720_()) {
                    recipeMatchesOutput = true;
                    break;
                }
            }
        }

        return hasFuel && recipeMatchesOutput;
    }

    /**
     * Matches the item's registry id string against the configured list; an item with no registry
     * id is never an ignition item.
     */
    private boolean isIgnitionItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    /**
     * Each early return below leaves the original use logic to run unchanged; only SmelterUtil can
     * cancel it through cir.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    public void onUse(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        if (!ModConfiguration.MK2_FURNACE.get() || level.f_46443_) return;

        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof FurnaceMk2Tile furnace)) return;
        if (state.m_61143_(BlockStateProperties.f_61443_)) return;
        if (!canIgniteFurnace(furnace, level)) return;

        // Curios ignition method
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
            return;
        }

        ItemStack stackInHand = player.m_21120_(hand);
        Item item = stackInHand.m_41720_();
        boolean hasFireAspect = FireAspectUtil.hasFireAspect(stackInHand);

        // Ignition method
        if (!player.m_36335_().m_41519_(item) && (isIgnitionItem(item) || hasFireAspect)) {
            if (stackInHand.m_41763_()) {
                SmelterUtil.tryIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
            } else {
                SmelterUtil.tryShrinkAndIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
            }
        }
    }
}
