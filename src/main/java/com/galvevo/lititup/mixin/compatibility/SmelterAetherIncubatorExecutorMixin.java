/*
 * Intercepts right-clicks on the Aether incubator block on the server and ignites it through
 * SmelterUtil when it is unlit and ready. Unlike the cast furnace, the fuel test only needs a
 * non-empty index 1, and the recipe test reuses the incubator's own cached quick check through
 * AetherIncubatorAccessor. The ignition paths are the same and run in the same order: golden
 * lighter curio, two flints with switchgrass fuel, then a configured item or Fire Aspect. The
 * whole handler depends on the AETHER option.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.aetherteam.aether.block.utility.IncubatorBlock;
import com.aetherteam.aether.blockentity.IncubatorBlockEntity;
import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.mixin.compatibility.accessors.AetherIncubatorAccessor;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = IncubatorBlock.class)
public class SmelterAetherIncubatorExecutorMixin {

    /**
     * Any non-empty stack at index 1 counts as fuel; its burn time is not checked here.
     */
    private boolean canIgniteFurnace(IncubatorBlockEntity furnace, Level level) {

        ItemStack fuelStack = furnace.m_8020_(1);
        boolean hasFuel = !fuelStack.m_41619_();

        // CachedCheck-Feld über Accessor
        RecipeManager.CachedCheck<Container, ? extends AbstractCookingRecipe> checker = ((AetherIncubatorAccessor) furnace)
                .getQuickCheck();

        // The CachedCheck comes from the incubator itself, so a recipe counts as present exactly
        // when the incubator's own lookup finds one for its current contents.
        boolean hasRecipe = checker.m_213657_(furnace, level).isPresent();

        return hasFuel && hasRecipe;
    }

    private boolean isIgnitionItem(Item item) {

        // Same lookup as the list check in the cast furnace handler: an item without a registry id
        // is never an ignition item.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    public void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {

        // Unlike the cast furnace handler, this one checks only the AETHER option, not MAIN.
        if (!ModConfiguration.AETHER.get())
            return;
        if (level.f_46443_)
            return;

        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof IncubatorBlockEntity furnace))
            return;

        if (state.m_61143_(BlockStateProperties.f_61443_))
            return;

        // Keine Ignition möglich, wenn kein Fuel vorhanden ist
        if (!canIgniteFurnace(furnace, level))
            return;

        // --- Curios: Goldener Fidibus ---
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
            return;
        }

        // --- Zwei Feuerstein ---
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
            ItemStack fuel = furnace.m_8020_(1);
            boolean hasSwitchgrassFuel = fuel.m_150930_(ModItems.SWITCHGRASS_FIBER.get())
                    || fuel.m_150930_(ModBlocks.BALED_SWITCHGRASS.get().m_5456_());
            // Only switchgrass fiber or baled switchgrass at index 1 allows the two-flint path;
            // other fuel continues to the held-item check.
            if (hasSwitchgrassFuel) {
                if (!player.m_36335_().m_41519_(Items.f_42484_)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                } else {
                    // On flint cooldown the click is consumed and cancelled rather than passed to
                    // the incubator.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        ItemStack stackInHand = player.m_21120_(hand);
        Item item = stackInHand.m_41720_();

        boolean fireAspect = FireAspectUtil.hasFireAspect(stackInHand);
        // A held item on cooldown stops here without trying ignition.
        if (player.m_36335_().m_41519_(item))
            return;
        // Either a configured ignition item or Fire Aspect on the held stack is enough.
        if (!isIgnitionItem(item) && !fireAspect)
            return;

        // The m_41763_ result of the held stack decides between tryIgnite and tryShrinkAndIgnite.
        if (stackInHand.m_41763_()) {
            SmelterUtil.tryIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
        }
    }

    /**
     * Prüft, ob der Spieler in beiden Händen einen Feuerstein hält.
     */
    private static boolean hasFlintInBothHands(Player player) {

        return player.m_21205_().m_150930_(Items.f_42484_) &&
                player.m_21206_().m_150930_(Items.f_42484_);
    }
}
