/*
 * Intercepts a player's right-click on a furnace-type block on the server and, when the held item
 * is listed in the config, decides whether the furnace may be lit by hand. It reads the furnace's
 * fuel slot, runs the furnace's own cached recipe check through MainAccessor, and compares the
 * recipe result with the output slot. Only when fuel is present and the output can take the result
 * does it pass control to SmelterUtil.tryIgnite. That helper also gets the callback, so it can set
 * the interaction result.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.SmelterUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlock.class)
public abstract class MainSmelterExecutorMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    public void onUse(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {

        //Only runs on the server and when the mod functionality is enabled
        if (!ModConfiguration.MAIN.get() || world.f_46443_)
            return;

            ItemStack itemInHand = player.m_21120_(hand);
            Item item = itemInHand.m_41720_();

            // Items on the player's cooldown are ignored, so a click during the cooldown falls
            // through to the normal furnace interaction.
            if (player.m_36335_().m_41519_(item))
                return;

            List<? extends String> validItems = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get();


            // Config entries are matched against the item's registry name in its namespace:path
            // string form; requireNonNull throws if the item has no registry key.
            if (validItems.contains(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item)).toString())) {
                BlockEntity blockEntity = world.m_7702_(pos);
                if (blockEntity instanceof AbstractFurnaceBlockEntity furnace) {

                    // Furnaces that are already lit, and held stacks that fail the m_41763_ check,
                    // leave the click to vanilla.
                    if(!itemInHand.m_41763_() || state.m_61143_(BlockStateProperties.f_61443_))
                        return;

                    ItemStack fuelStack = furnace.m_8020_(1);
                    boolean hasFuel = AbstractFurnaceBlockEntity.m_58399_(fuelStack);
                    boolean canIgnite = false;
                    RecipeManager.CachedCheck<Container, ? extends AbstractCookingRecipe> quickCheck = ((MainAccessor) furnace).getQuickCheck();
                    Optional<? extends RecipeHolder<? extends AbstractCookingRecipe>> recipeOptional = quickCheck.m_213657_(furnace, world);
                    boolean hasRecipe = recipeOptional.isPresent();

                    if(hasRecipe) {
                        AbstractCookingRecipe recipe = recipeOptional.get().f_291008_();
                        RegistryAccess registryAccess = world.m_9598_();
                        ItemStack output = recipe.m_8043_(registryAccess);
                        ItemStack currentOutput = furnace.m_8020_(2);
                        // Ignition is allowed when the output slot is empty or holds the same item
                        // the recipe makes; the count already in that slot is not checked.
                        if(currentOutput.m_41619_() || currentOutput.m_41720_() == output.m_41720_()) {
                            canIgnite = true;
                        }
                    }
                    if(hasFuel && canIgnite) {
                        SmelterUtil.tryIgnite(world, pos, state,blockEntity, player, item, itemInHand, hand, cir);
                    }
                }
            }
    }
}
