/*
 * Hooks the nether alloy smelter's use handler at its head and runs the same ignition sequence as
 * the brick alloy smelter, but over a larger inventory. canIgniteNetherAlloy reads fuel from slot
 * 9, matches a recipe against slots 0-8, and tests the result against output slot 10. The whole
 * hook is gated by the OVERGEARED config flag. The route order stays the same: a worn golden
 * lighter first, then a flint pair with switchgrass fuel, then the item in the hand used when it
 * is configured or has Fire Aspect.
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
import net.stirdrem.overgeared.block.custom.NetherAlloySmelterBlock;
import net.stirdrem.overgeared.block.entity.NetherAlloySmelterBlockEntity;
import net.stirdrem.overgeared.recipe.NetherAlloySmeltingRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NetherAlloySmelterBlock.class)
public abstract class OverAlloyNetherExecutorMixin {

    /**
     * The fuel and recipe checks are both evaluated before the final AND. Burn time must be
     * strictly positive under the recipe type given, so non-burnable fuel such as an empty slot
     * fails.
     */
    private boolean canIgniteNetherAlloy(NetherAlloySmelterBlockEntity be, Level level) {
        // slot 9 = fuel
        ItemStack fuel = be.m_8020_(9);
        boolean hasFuel = ForgeHooks.getBurnTime(fuel, RecipeType.f_44108_) > 0;

        // build tiny inv for slots 0-8
        SimpleContainer inv = new SimpleContainer(9);
        for (int i = 0; i < 9; i++) {
            inv.m_6836_(i, be.m_8020_(i));
        }

        Optional<NetherAlloySmeltingRecipe> opt =
                level.m_7465_()
                        .m_44015_(NetherAlloySmeltingRecipe.Type.INSTANCE, inv, level);

        // An absent recipe yields false through orElse. A present one is checked against slot 10
        // using its result, with a sum of one value from each stack bounded by a value from the
        // output stack, so a match alone is not enough.
        boolean recipeMatchesOutput = opt.map(recipe -> {
            RegistryAccess regs = level.m_9598_();
            ItemStack result = recipe.m_8043_(regs);

            // slot 10 = output
            ItemStack output = be.m_8020_(10);
            return !result.m_41619_() &&
                    (output.m_41619_()
                            || (output.m_150930_(result.m_41720_()) &&
                            output.m_41613_() + result.m_41613_()
                                    <= output.m_41741_()));
        }).orElse(false);

        return hasFuel && recipeMatchesOutput;
    }

    /**
     * Lookup is by the Forge registry key string, e.g. namespace:path; entries missing the
     * namespace never match, and a null key returns false.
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

    	// Only the OVERGEARED flag gates this smelter, independent of the MAIN flag used for the
    	// brick alloy smelter.
    	if (!ModConfiguration.OVERGEARED.get()) return;
    	
        if (level.f_46443_) return;
        
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof NetherAlloySmelterBlockEntity smelter)) return;

        // When the boolean property read from the state is true, the click goes straight to the
        // block's own handler.
        if (state.m_61143_(BlockStateProperties.f_61443_)) return;

        if (!canIgniteNetherAlloy(smelter, level)) return;

        // The golden lighter is checked before the flint pair and the held item, and the method
        // returns after it.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, smelter, player, cir);
            return;
        }
        
        // ---- SPECIAL: Flint in both hands + fuel in slot ----
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
            ItemStack fuel = smelter.m_8020_(9);

            // The flint route needs switchgrass fiber or baled switchgrass in slot 9; any other
            // fuel falls through to the held-item path.
            boolean hasSwitchgrassFuel = fuel.m_150930_(ModItems.SWITCHGRASS_FIBER.get()) ||
                    fuel.m_150930_(ModBlocks.BALED_SWITCHGRASS.get().m_5456_());

            if (hasSwitchgrassFuel) {
                if (!player.m_36335_().m_41519_(Items.f_42484_)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                } else {
                    // A flint cooldown still consumes and cancels the click, so the smelter does
                    // not open or act on it.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        // The stack comes from the hand passed to use, and that same hand is forwarded to the
        // helpers.
        ItemStack inHand = player.m_21120_(hand);
        Item item = inHand.m_41720_();
        boolean fireAspect = FireAspectUtil.hasFireAspect(inHand);

        // Cooldown causes a plain return, so the click falls through to the block unchanged.
        if (player.m_36335_().m_41519_(item)) {
            return;
        }

        if (!(isIgnitionItem(item) || fireAspect)) {
            return;
        }

        // The damageable test picks tryIgnite; every other stack goes to tryShrinkAndIgnite, and
        // both get cir to set the outcome.
        if (inHand.m_41763_()) {
            SmelterUtil.tryIgnite(level, pos, state, smelter, player, item, inHand, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, smelter, player, item, inHand, hand, cir);
        }
    }

    /**
     * True only when both hand stacks match the same item constant.
     */
    private static boolean hasFlintInBothHands(Player player) {
        return player.m_21205_().m_150930_(Items.f_42484_) &&
                player.m_21206_().m_150930_(Items.f_42484_);
    }
}
