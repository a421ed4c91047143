/*
 * Lets a player light an unlit MK2 furnace by right-clicking it with an item listed in the config,
 * on the server only when world.f_46443_ is false. The click handler returns early, leaving the
 * furnace's own use logic in charge, unless several checks pass. Those checks cover the
 * MK2_FURNACE option, the player.m_36335_() check for the item, the item list, the block entity
 * type and the state's f_61443_ property. The furnace also needs at least 20000 fuel and an output
 * slot that can take the smelting result of its first input slot. Only then does
 * SmelterUtil.tryIgnite get the callback, so it can settle the interaction result.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixins.compatibility.accessors.Mk2Accessor;
import com.galvevo.lititup.util.SmelterUtil;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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

import vapourdrive.furnacemk2.furnace.FurnaceMk2Block;
import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.utils.FurnaceUtils;

@Mixin(FurnaceMk2Block.class)
public class SmelterMK2ExecutorMixin{

    /**
     * Injected at the head and cancellable, so a return value set on cir inside
     * SmelterUtil.tryIgnite replaces the block's normal use result.
     */
    @Inject(method = "use", at = @At(value = "HEAD"), cancellable = true)
    public void onUse(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        if(ModConfiguration.MK2_FURNACE.get() && !world.f_46443_){
            ItemStack itemInHand = player.m_21120_(hand);
            Item item = itemInHand.m_41720_();

            if(player.m_36335_().m_41519_(item))
                return;

            //check List of items from config files
            List<? extends String> validItems = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get();
            // The registry key is matched by its full "namespace:path" string, so config entries
            // need the namespace too; requireNonNull throws if the item has no registry key.
            if(!validItems.contains(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item)).toString())){
                return;
            }

            BlockEntity blockEntity = world.m_7702_(pos);

            // The pattern match also skips the cast accessor below when the block entity is
            // missing or of another type.
            if (blockEntity instanceof FurnaceMk2Tile furnace){
                Mk2Accessor furnaceAccessor = (Mk2Accessor)furnace;
                // Ignition is only tried when itemInHand.m_41763_() holds and the f_61443_
                // property is false.
                if(itemInHand.m_41763_() && !state.m_61143_(BlockStateProperties.f_61443_)){
                    //Check that the furnace holds enough fuel
                    int storedFuel = furnace.getFurnaceData().fuel;
                    // The bound is inclusive: 20000 stored fuel passes, 19999 does not.
                    boolean hasFuel = storedFuel >= 20000;

                    //Firstly, get the recipe result and see if this furnace has a matching output slot to 'receive' the output
                    ItemStack inputStack = furnaceAccessor.getIngredientHandler().getStackInSlot(FurnaceMk2Tile.INPUT_SLOT[0]);
                    // Only the first input slot is examined; an empty or unsmeltable input leaves
                    // canIgnite false.
                    boolean hasRecipe = FurnaceUtils.canSmelt(inputStack, world);
                    boolean canIgnite = false;
                    if(hasRecipe){
                        ItemStack output = FurnaceUtils.getSmeltingResultForItem(world, inputStack);
                        for (int outputSlot : FurnaceMk2Tile.OUTPUT_SLOTS) {
                            ItemStack currentOutput = furnaceAccessor.getOutputHandler().getStackInSlot(outputSlot);
                            // A slot qualifies if empty or holding the same Item as the result;
                            // counts are not compared, so a slot already full of that item still
                            // qualifies.
                            if (currentOutput.m_41619_() || currentOutput.m_41720_() == output.m_41720_()) {
                                canIgnite = true;
                                break;
                            }
                        }
                    }

                    if (hasFuel && canIgnite){
                        SmelterUtil.tryIgnite(world, pos, state, blockEntity, player, item, itemInHand, hand, cir);
                    }
                }
            }
        }
    }
}
