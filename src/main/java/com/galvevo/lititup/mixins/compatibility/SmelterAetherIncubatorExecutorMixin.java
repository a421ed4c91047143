/*
 * Lets a player light an Aether incubator by using a configured lighter item on it, hooking the
 * start of the incubator block's use handler. The gates run in order: the AETHER option and
 * f_46443_, item cooldown, the item whitelist, block entity type, the held stack and the block's
 * f_61443_ property, then fuel in slot 1 and a match from the incubator's cached recipe check.
 * Once all of these pass, WeakLighterUtil may still end the attempt. Otherwise the entity's
 * player-ignited flag is set, f_61443_ is set true, a sound plays, the item takes damage and the
 * original handler is cancelled with SUCCESS. SmelterAetherIncubatorManagerMixin reads that flag
 * when deciding whether incubation may run.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.aetherteam.aether.block.utility.IncubatorBlock;
import com.aetherteam.aether.blockentity.IncubatorBlockEntity;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixins.compatibility.accessors.AetherIncubatorAccessor;
import com.galvevo.lititup.util.WeakLighterUtil;
import com.galvevo.lititup.util.interfaces.IIgnited;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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

@Mixin(IncubatorBlock.class)
public class SmelterAetherIncubatorExecutorMixin {
    /**
     * The hook is injected at HEAD and is cancellable. Returning early lets the incubator's own
     * use behaviour run; a successful lighting replaces it.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    public void onUse(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        if (!ModConfiguration.AETHER.get() || world.f_46443_) {
            return;
        }
        ItemStack itemInHand = player.m_21120_(hand);
        Item item = itemInHand.m_41720_();
        // An item on cooldown for this player can't light the block, and the original use still
        // runs.
        if (player.m_36335_().m_41519_(item)) {
            return;
        }

        List<? extends String> validItems = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get();

        // Items are matched by their registry id string, e.g. a list entry
        // "minecraft:flint_and_steel" matches that item. requireNonNull throws if the item has no
        // registry key.
        if (!validItems.contains(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item)).toString())) {
            return;
        }

        BlockEntity blockEntity = world.m_7702_(pos);
        // The pattern variable gives typed access to the incubator, used below for the slot read
        // and for the accessor cast.
        if (!(blockEntity instanceof IncubatorBlockEntity furnace)) {
            return;
        }
        // m_41763_ must hold for the held stack and f_61443_ must be false. Otherwise the click is
        // left to the original handler.
        if (!itemInHand.m_41763_() || state.m_61143_(BlockStateProperties.f_61443_)) {
            return;
        }

        // Slot 1 is the only slot read here. hasFuel is just the negation of m_41619_ on that
        // stack; the item itself isn't checked.
        ItemStack fuelStack = furnace.m_8020_(1);
        boolean hasFuel = !fuelStack.m_41619_();

        AetherIncubatorAccessor accessor = (AetherIncubatorAccessor) furnace;
        RecipeManager.CachedCheck<Container, ? extends AbstractCookingRecipe> quickCheck =
                accessor.getQuickCheck();

        // The accessor exposes the incubator's cached recipe check. A present result for the
        // incubator's current contents counts as a recipe.
        boolean hasRecipe = quickCheck.m_213657_(furnace, world).isPresent();

        // Fuel and a recipe are both required. Without either, nothing is lit and the original use
        // continues.
        if (!hasFuel || !hasRecipe) {
            return;
        }

        // WeakLighterUtil receives the callback and decides whether this attempt ends here. A true
        // result returns before the flag or the block state is touched, so whatever it set on cir
        // stands.
        if (WeakLighterUtil.randomExecution(world, pos, state, blockEntity, player, item, itemInHand, hand, cir)) {
            return;
        }

        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        // Flag 3 both updates neighbours and syncs to clients. The manager mixin's tick hook
        // clears the player flag again once this property reads false.
        world.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 3);
        world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);

        itemInHand.m_41622_(1, player, p -> p.m_21190_(hand));
        // Setting SUCCESS and cancelling stops the incubator's own use logic for this click.
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }
}
