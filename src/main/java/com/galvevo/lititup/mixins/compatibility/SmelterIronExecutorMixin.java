/*
 * Intercepts use on an Iron Furnaces furnace block, on the server only, so a configured item can
 * light an unlit furnace. The held item must pass a per-player check, appear by registry name in
 * FURNACE_EXECUTOR_ITEM_LIST and pass a check on the stack, and the furnace must be unlit. It then
 * needs fuel plus a recipe whose result fits the output slot, or anything in the generator slot.
 * WeakLighterUtil may end the attempt; otherwise the ignited flag and lit state are set, a sound
 * plays, the item is used once and the original use is cancelled. If any check fails, the original
 * use runs unchanged.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixins.compatibility.accessors.IronInvoker;
import com.galvevo.lititup.util.WeakLighterUtil;
import com.galvevo.lititup.util.interfaces.IIgnited;

import ironfurnaces.blocks.furnaces.BlockIronFurnaceBase;
import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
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

@Mixin(BlockIronFurnaceBase.class)
public abstract class SmelterIronExecutorMixin {

    //Ignition Mechanism
    /**
     * Ignites the furnace if the player uses a valid item on it
     * @param state BlockState
     * @param world Level
     * @param pos BlockPos
     * @param player Player
     * @param hand InteractionHand
     * @param hit BlockHitResult
     * @param cir CallbackInfoReturnable<InteractionResult>
     */
    @Inject(method = "use", at=@At("HEAD"), cancellable = true)
    public void onUse(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        if (ModConfiguration.IRON_FURNACE.get() && !world.f_46443_) {
            ItemStack itemInHand = player.m_21120_(hand);
            Item item = itemInHand.m_41720_();

            // Returning here leaves cir untouched, so the original use runs as if this hook were
            // absent.
            if (player.m_36335_().m_41519_(item)) return;

            List<? extends String> validItems = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get();
            // The registry key is turned into its string form to match the configured list;
            // requireNonNull throws on an item with no key instead of passing null to toString.
            if (validItems.contains(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item)).toString())) {
                BlockEntity blockEntity = world.m_7702_(pos);
                if (blockEntity instanceof BlockIronFurnaceTileBase furnace && (itemInHand.m_41763_() &&
                        (!state.m_61143_(BlockStateProperties.f_61443_)))) {
                    // Slots 0, 1, 2 and 6 are read as input, fuel, output and generator fuel.
                    ItemStack input = furnace.m_8020_(0);
                    ItemStack fuel = furnace.m_8020_(1);
                    ItemStack generatorFuel = furnace.m_8020_(6);

                    boolean hasRecipe = furnace.hasRecipe(input);
                    boolean hasFuel = !fuel.m_41619_() && BlockIronFurnaceTileBase.isItemFuel(fuel);
                    boolean hasGeneratorFuel = !generatorFuel.m_41619_();

                    boolean canIgnite = false;
                    if (hasRecipe) {
                        // The recipe is fetched through the invoker because its result is needed
                        // to compare against the output slot, which hasRecipe alone does not give.
                        Optional<AbstractCookingRecipe> recipeOptional = ((IronInvoker) furnace).invokeGetRecipe(input);
                        if (recipeOptional.isPresent()) {
                            RegistryAccess registryAccess = world.m_9598_();
                            ItemStack recipeOutput = recipeOptional.get().m_8043_(registryAccess);
                            ItemStack output = furnace.m_8020_(2);
                            // Only the item is compared, not count, so an output slot holding a
                            // full stack of the same item still allows ignition.
                            if (output.m_41619_() || output.m_41720_() == recipeOutput.m_41720_()) {
                                canIgnite = true;
                            }
                        }
                    }

                    // Generator fuel alone is enough, e.g. empty input and fuel slots with
                    // anything in slot 6 still ignite.
                    if ((hasFuel && canIgnite) || hasGeneratorFuel) {
                        // When randomExecution returns true, the method returns before the flag or
                        // state change, leaving this use's outcome to that helper, which also
                        // receives cir.
                        if (WeakLighterUtil.randomExecution(world, pos, state, blockEntity, player, item, itemInHand, hand, cir)) return;

                        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
                        // The flag is set before the lit state so the tile entity's tick hooks see
                        // an ignited furnace from its first lit tick.
                        world.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, Boolean.TRUE), 3);

                        world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        itemInHand.m_41622_(1, player, p -> p.m_21190_(hand));
                        // SUCCESS plus cancel skips the original use logic for this click.
                        cir.setReturnValue(InteractionResult.SUCCESS);
                        cir.cancel();
                    }
                }
            }
        }
    }

}
