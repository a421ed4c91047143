/*
 * Intercepts right-clicks on the Overgeared cast furnace block on the server and starts it through
 * SmelterUtil when ignition is possible. A click only proceeds when the furnace is unlit, has fuel
 * with a positive burn time, and has a casting recipe whose result would fit into the output slot.
 * The paths are tried in order: a golden lighter curio, two flints with switchgrass fuel, then a
 * held item from the configured list or one with Fire Aspect. Any early return leaves the block's
 * own use method to run.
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
import net.minecraft.nbt.CompoundTag;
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
import net.stirdrem.overgeared.block.custom.CastFurnaceBlock;
import net.stirdrem.overgeared.block.entity.CastFurnaceBlockEntity;
import net.stirdrem.overgeared.recipe.CastingRecipe;
import net.stirdrem.overgeared.recipe.ModRecipeTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CastFurnaceBlock.class)
public abstract class OverCastFurnaceExecutorMixin {

    /**
     * Rebuilds the stack the casting recipe would produce, with its tags, and checks it against
     * the output slot at index 2; returns false when no recipe matches, because the Optional falls
     * back to false.
     */
    private boolean canIgniteCast(CastFurnaceBlockEntity be, Level level) {

        // Generische Fuel-Prüfung (Holz, Kohle, Lava-Eimer etc.)
        ItemStack fuel = be.m_8020_(1);
        boolean hasFuel = ForgeHooks.getBurnTime(fuel, RecipeType.f_44108_) > 0;

        // Rezept-Matching
        SimpleContainer inv = new SimpleContainer(2);
        inv.m_6836_(0, be.m_8020_(0)); // Input
        inv.m_6836_(1, be.m_8020_(3)); // Cast

        Optional<CastingRecipe> opt = level.m_7465_().m_44015_(
                ModRecipeTypes.CASTING.get(),
                inv,
                level);

        boolean recipeMatchesOutput = opt
                .map(recipe -> {
                    RegistryAccess regs = level.m_9598_();
                    ItemStack result = recipe.m_8043_(regs).m_41777_();

                    // 1) Quality / Polished / Heated-Tag vorbereiten
                    ItemStack cast = be.m_8020_(3);
                    CompoundTag castTag = cast.m_41783_();
                    CompoundTag outTag = result.m_41783_();

                    // Quality übernehmen falls vorhanden
                    if (castTag != null && castTag.m_128441_("Quality")) {
                        String q = castTag.m_128461_("Quality");
                        if (!"none".equals(q)) {
                            if (outTag == null)
                                outTag = new CompoundTag();
                            outTag.m_128359_("ForgingQuality", q);
                        }
                    }

                    // Nur markieren, wenn Rezept Polishing verlangt
                    if (recipe.requiresPolishing()) {
                        if (outTag == null)
                            outTag = new CompoundTag();
                        outTag.m_128379_("Polished", false);
                    }

                    // Heated is always added, so the stack compared with the output slot below
                    // always carries these tags, not the plain recipe output.
                    if (outTag == null)
                        outTag = new CompoundTag();
                    outTag.m_128379_("Heated", true);
                    result.m_41751_(outTag);

                    // 2) Ziel-Slot exakt prüfen
                    ItemStack output = be.m_8020_(2);

                    // a) nicht leer?
                    if (result.m_41619_())
                        return false;

                    // b) leeres Output-Slot?
                    if (output.m_41619_())
                        return true;

                    // c) gleich genug für Stacking?
                    if (!ItemStack.m_150942_(output, result))
                        return false;

                    // d) genug Platz im Slot?
                    return output.m_41613_() + result.m_41613_() <= output.m_41741_();
                })
                .orElse(false);

        return hasFuel && recipeMatchesOutput;
    }

    /**
     * An item without a registry id is never an ignition item; the configured list holds full id
     * strings in namespace:path form.
     */
    private boolean isIgnitionItem(Item item) {

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {

        // With the MAIN option off, or on the client side, the original use runs unchanged.
        if (!ModConfiguration.MAIN.get() || level.f_46443_)
            return;

        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof CastFurnaceBlockEntity furnace))
            return;

        // Bereits gezündet
        if (state.m_61143_(BlockStateProperties.f_61443_))
            return;
        // Keine Ignition möglich, wenn kein Fuel vorhanden ist
        if (!canIgniteCast(furnace, level))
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
            if (hasSwitchgrassFuel) {
                if (!player.m_36335_().m_41519_(Items.f_42484_)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                } else {
                    // During the flint cooldown the click is still consumed and cancelled, so the
                    // furnace's own use does not run.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        ItemStack inHand = player.m_21120_(hand);
        Item item = inHand.m_41720_();

        boolean fireAspect = FireAspectUtil.hasFireAspect(inHand);

        // A held item on cooldown ends here, before any ignition is tried.
        if (player.m_36335_().m_41519_(item))
            return;
        if (!isIgnitionItem(item) && !fireAspect)
            return;

        // The m_41763_ result of the held stack decides between tryIgnite and tryShrinkAndIgnite.
        if (inHand.m_41763_()) {
            SmelterUtil.tryIgnite(level, pos, state, furnace, player, item, inHand, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, furnace, player, item, inHand, hand, cir);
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
