/*
 * Mixin into the furnace block that lets a player light an unlit furnace by using an item on it.
 * `useItemOn` creates a cancellable callback and hands it to `onUse`. `onUse` runs only on the
 * server and only while the main toggle is on. It first checks through `canIgniteFurnace` that the
 * furnace has fuel and a recipe whose result fits the output slot. It then tries three routes in
 * order: a golden lighter in a curio slot, flint in both hands with switchgrass fuel, and finally
 * the held item if it is a configured ignition item or carries fire aspect. A helper signals that
 * the use was handled by cancelling the callback.
 */
package com.galvevo.lititup.mixin;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.mixin.compatibility.accessors.MainAccessor;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.InteractionResultBridge;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.aether.AetherCompatibilityUtils;
import com.galvevo.lititup.util.curio.CurioUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlock.class)
public abstract class MainSmelterExecutorMixin extends BaseEntityBlock {

    protected MainSmelterExecutorMixin(Properties properties) {
        super(properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The second argument makes the callback cancellable; the name string is only a label.
        CallbackInfoReturnable<InteractionResult> result = new CallbackInfoReturnable<>("ignition", true);
        this.onUse(state, level, pos, player, hand, hit, result);

        // If no route cancelled the callback, the normal block interaction runs instead.
        return result.isCancelled() ? InteractionResultBridge.toItemResult(result.getReturnValue()) : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Slot 0 is the input, slot 1 the fuel and slot 2 the output. The method returns true only
     * when both the fuel test and the output-fit test pass.
     */
    private boolean canIgniteFurnace(AbstractFurnaceBlockEntity blockEntity, BlockState state, Level level) {
        ItemStack fuelStack = blockEntity.getItem(1);
        // Aether furnaces judge fuel with their own `canPlaceItem` rule rather than the vanilla
        // `isFuel` list.
        boolean hasFuel = !fuelStack.isEmpty() && (
                AetherCompatibilityUtils.isAetherFurnace(blockEntity)
                        ? blockEntity.canPlaceItem(1, fuelStack)
                        : AbstractFurnaceBlockEntity.isFuel(fuelStack)
        );

        // Looks up the recipe for the current input through the furnace's own recipe quick-check.
        // An empty result makes `recipeMatchesOutput` false.
        Optional<? extends RecipeHolder<? extends AbstractCookingRecipe>> recipeOpt = ((MainAccessor) blockEntity).getQuickCheck().getRecipeFor(new SingleRecipeInput(blockEntity.getItem(0)), level);

        boolean recipeMatchesOutput = recipeOpt.map(recipe -> {
            RegistryAccess registries = level.registryAccess();
            ItemStack result = recipe.value().assemble(new SingleRecipeInput(blockEntity.getItem(0)), registries);
            ItemStack currentOut = blockEntity.getItem(2);

            // The assembled result is compared with whatever already sits in the output slot,
            // bounded by the furnace's maximum stack size.
            return SmelterUtil.canAcceptCookingResult(currentOut, result, blockEntity.getMaxStackSize());
        }).orElse(false);

        return (hasFuel && recipeMatchesOutput);
    }

    /**
     * Matches the item's registry id in `namespace:path` form exactly against the configured
     * string list. An item with no key never matches.
     */
    private boolean isIgnitionItem(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);

        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    @Unique
    private void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> callbackInfo) {
        if (ModConfiguration.MAIN.get() && !level.isClientSide()) {
            BlockEntity blockEntity = level.getBlockEntity(pos);

            // Furnaces that are already lit are ignored, so using an item on them gives normal
            // behaviour.
            if (blockEntity instanceof AbstractFurnaceBlockEntity furnace && !state.getValue(BlockStateProperties.LIT)) {
                // Returning without cancelling lets the default interaction proceed.
                if (!ModConfiguration.AETHER.get() && AetherCompatibilityUtils.isAetherFurnace(furnace)) return;
                if (!ModConfiguration.BRICK_FURNACE.get() && ModList.get().isLoaded("brickfurnace") && isBrickFurnace(furnace)) return;
                if (!canIgniteFurnace(furnace, state, level)) return;

                // The curio lighter takes priority over anything held in the hands.
                if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
                    SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, callbackInfo);
                    return;
                }

                // Double flint only counts when the fuel is switchgrass fiber or baled
                // switchgrass. With any other fuel, control falls through to the held-item check.
                if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
                    ItemStack fuel = furnace.getItem(1);
                    boolean hasSwitchgrassFuel = fuel.is(ModItems.SWITCHGRASS_FIBER.get()) || fuel.is(ModBlocks.BALED_SWITCHGRASS.get().asItem());

                    if (hasSwitchgrassFuel) {
                        if (!player.getCooldowns().isOnCooldown(Items.FLINT)) SmelterUtil.tryIgniteWithFlints(level, pos, state, blockEntity, player, callbackInfo);
                        else {
                            // While flint is on cooldown the use is still consumed, so the click
                            // does not fall through to the default interaction.
                            callbackInfo.setReturnValue(InteractionResult.CONSUME);
                            callbackInfo.cancel();
                        }

                        return;
                    }
                }

                ItemStack stack = player.getItemInHand(hand);
                Item item = stack.getItem();
                boolean fireAspect = FireAspectUtil.hasFireAspect(stack, level);

                // The cooldown is checked per item, so an item on cooldown does nothing here.
                if (!player.getCooldowns().isOnCooldown(item)) {
                    if (this.isIgnitionItem(item) || fireAspect) {
                        // Damageable items go to `tryIgnite`; all others go to
                        // `tryShrinkAndIgnite`.
                        if (stack.isDamageableItem()) SmelterUtil.tryIgnite(level, pos, state, blockEntity, player, item, stack, hand, callbackInfo);
                        else SmelterUtil.tryShrinkAndIgnite(level, pos, state, blockEntity, player, item, stack, hand, callbackInfo);
                    }
                }
            }
        }
    }

    /**
     * Walks the furnace's class and all of its superclasses, comparing class names as strings, so
     * no class from the brick furnace mod has to be loaded to test this.
     */
    @Unique
    private static boolean isBrickFurnace(AbstractFurnaceBlockEntity furnace) {
        for (Class<?> clazz = furnace.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            if ("de.cech12.brickfurnace.blockentity.AbstractBrickFurnaceBlockEntity".equals(clazz.getName())) return true;
        }

        return false;
    }

    /**
     * True only when the main hand and the off hand both hold flint.
     */
    private static boolean hasFlintInBothHands(Player player) {
        return player.getMainHandItem().is(Items.FLINT) && player.getOffhandItem().is(Items.FLINT);
    }
}
