/*
 * Hooks the alloy smelter's use handler at its head so a successful ignition can cancel the
 * block's own handling. onUse checks the MAIN config flag and a state property, then
 * canIgniteAlloy, which needs burnable fuel in slot 4 and an alloy recipe matched from slots 0-3
 * whose result passes a test against slot 5. After that it tries a worn golden lighter, then a
 * flint pair with switchgrass fuel, and finally the stack in the hand that was used, if that item
 * is configured or has Fire Aspect. Unlike the crock pot hook, the hand comes from the call rather
 * than being fixed.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.stirdrem.overgeared.block.custom.AlloySmelterBlock;
import net.stirdrem.overgeared.block.entity.AlloySmelterBlockEntity;
import net.stirdrem.overgeared.recipe.AlloySmeltingRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AlloySmelterBlock.class)
public abstract class OverAlloyBrickExecutorMixin {

    /**
     * Both conditions are computed before they are combined, so the recipe lookup runs even when
     * there is no fuel. Fuel counts only when Forge reports a burn time above zero for the stack
     * under the recipe type passed.
     */
    private boolean canIgniteAlloy(AlloySmelterBlockEntity be, Level level) {
        // slot 4 = fuel
        ItemStack fuel = be.m_8020_(4);
        boolean hasFuel = ForgeHooks.getBurnTime(fuel, RecipeType.f_44108_) > 0;

        // build a tiny inventory view of slots 0-3 for recipe lookup
        net.minecraft.world.SimpleContainer inv = new SimpleContainer(4);
        for (int i = 0; i < 4; i++) {
            inv.m_6836_(i, be.m_8020_(i));
        }

        Optional<AlloySmeltingRecipe> opt =
                level.m_7465_()
                        .m_44015_(AlloySmeltingRecipe.Type.INSTANCE, inv, level);

        // No matching recipe maps to false through orElse. For a match, the recipe's result and
        // the output stack are tested together, including a sum of one value from each kept within
        // a bound taken from the output stack. The contents of the output slot therefore decide
        // readiness along with the inputs.
        boolean recipeMatchesOutput = opt.map(recipe -> {
            RegistryAccess regs = level.m_9598_();
            ItemStack result = recipe.m_8043_(regs);

            // slot 5 = output
            ItemStack output = be.m_8020_(5);
            return !result.m_41619_() &&
                    (output.m_41619_()
                            || (output.m_150930_(result.m_41720_()) &&
                            output.m_41613_() + result.m_41613_()
                                    <= output.m_41741_()));
        }).orElse(false);

        return hasFuel && recipeMatchesOutput;
    }
    
    /**
     * Compares the Forge registry id in its namespace:path string form against the configured
     * list. An unregistered item with a null key returns false.
     */
    private boolean isIgnitionItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null &&
                ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir) {

        if (!ModConfiguration.MAIN.get()) return;

        // This guard returns before any block entity lookup, so the rest of the method runs on one
        // side only.
        if (level.f_46443_) return;

        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof AlloySmelterBlockEntity smelter)) return;

        // Returns when the boolean property read from the state is true, leaving the click to the
        // block's own handler.
        if (state.m_61143_(BlockStateProperties.f_61443_)) return;

        if (!canIgniteAlloy(smelter, level)) return;

        // The golden lighter outranks every other route, and the method returns after it.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, smelter, player, cir);
            return;
        }

        // ---- SPECIAL: Flint in both hands + fuel in slot ----
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
            ItemStack fuel = smelter.m_8020_(4);

            // Only the two switchgrass items in the fuel slot enable the flint route; other fuel
            // falls through to the held-item checks below.
            boolean hasSwitchgrassFuel = fuel.m_150930_(ModItems.SWITCHGRASS_FIBER.get()) ||
                    fuel.m_150930_(ModBlocks.BALED_SWITCHGRASS.get().m_5456_());

            if (hasSwitchgrassFuel) {
                if (!player.m_36335_().m_41519_(Items.f_42484_)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                } else {
                    // With flint on cooldown the click is consumed and cancelled, so the smelter's
                    // own handling is suppressed too.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        // The hand passed in is read here and handed to the helpers, so an off-hand use is treated
        // the same way as a main-hand one.
        ItemStack inHand = player.m_21120_(hand);
        Item item = inHand.m_41720_();
        boolean fireAspect = FireAspectUtil.hasFireAspect(inHand);

        // An item on cooldown returns without cancelling, which leaves the normal interaction in
        // place.
        if (player.m_36335_().m_41519_(item)) {
            return;
        }

        if (!(isIgnitionItem(item) || fireAspect)) {
            return;
        }

        // Damageable stacks are routed to tryIgnite and all others to tryShrinkAndIgnite. Either
        // helper gets cir and decides the result.
        if (inHand.m_41763_()) {
            SmelterUtil.tryIgnite(level, pos, state, smelter, player, item, inHand, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, smelter, player, item, inHand, hand, cir);
        }
    }

    /**
     * Both hand stacks must match the same item constant; a match in one hand alone returns false.
     */
    private static boolean hasFlintInBothHands(Player player) {
        return player.m_21205_().m_150930_(Items.f_42484_) &&
                player.m_21206_().m_150930_(Items.f_42484_);
    }
}
