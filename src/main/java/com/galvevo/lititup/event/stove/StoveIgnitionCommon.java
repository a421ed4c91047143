/*
 * Static helpers that light a stove or furnace block when a player right-clicks it with an
 * igniter. Each try method checks whether its item or condition applies and returns false so the
 * caller can try another handler; otherwise it cancels the UseItemOnBlockEvent with a result and
 * returns true. Every lighting path goes through ignite, which acts only on the server, lights the
 * block and then runs the shared sound, particle and SmelterUtil award calls. After a successful
 * ignite, the item used (held, curio or fiber) is damaged or consumed.
 */
package com.galvevo.lititup.event.stove;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.packethandler.PacketHandler;
import com.galvevo.lititup.packethandler.pack.FlintStrikeEntityPacket;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.InteractionResultBridge;
import com.galvevo.lititup.util.ShrinkItemDefinition;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.satisfy.farm_and_charm.core.block.StoveBlock;
import net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity;

import top.theillusivec4.curios.api.CuriosApi;

public final class StoveIgnitionCommon {

	public static final String FARMERSDELIGHT_MOD_ID = "farmersdelight";
	public static final String FARM_AND_CHARM_MOD_ID = "farm_and_charm";

	private StoveIgnitionCommon() {
	}

	public static boolean isModLoaded(String modId) {
		return ModList.get().isLoaded(modId);
	}

	/**
	 * Returns false whenever the Farm and Charm mod is not loaded, whatever the block is.
	 */
	public static boolean isFarmAndCharmStove(Block block) {
		return isModLoaded(FARM_AND_CHARM_MOD_ID) && block instanceof StoveBlock;
	}

	/**
	 * Matches by the item's full registry id string, so the configured list must hold exact
	 * entries such as "minecraft:flint_and_steel".
	 */
	public static boolean isIgnitionItem(Item item) {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
		return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
	}

	/**
	 * True for items that are neither configured igniters nor fire-aspect items; the stove
	 * handlers then leave the click alone.
	 */
	public static boolean cannotIgnite(ItemStack stack, Level level) {
		return !isIgnitionItem(stack.getItem()) && !FireAspectUtil.hasFireAspect(stack, level);
	}

	/**
	 * Returns false on the client and when a stove block entity refuses to ignite; callers use
	 * that false to skip consuming items and to leave the event uncancelled.
	 */
	public static boolean ignite(Level level, BlockPos pos, BlockState state, Player player, ItemStack used,
			boolean checkFireAspect) {
		if (!(level instanceof ServerLevel serverLevel)) {
			return false;
		}

		// Boolean.TRUE.equals treats a null config value as off; with the option off, or for any
		// other block, SmelterUtil.light does the lighting.
		if (Boolean.TRUE.equals(ModConfiguration.CANDLELIGHT.get()) && isFarmAndCharmStove(state.getBlock())) {
			// If the block entity is missing or not a StoveBlockEntity, or its ignite call returns
			// false, nothing is played or awarded.
			if (!(level.getBlockEntity(pos) instanceof StoveBlockEntity stove) || !stove.ignite()) {
				return false;
			}
		} else {
			SmelterUtil.light(serverLevel, pos, state);
		}

		serverLevel.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1F, 1F);
		SmelterUtil.executeParticles(serverLevel, pos);
		SmelterUtil.awardLightFurnace(serverLevel, pos, player);
		// Only this award needs the item used, so it runs only when the caller asks for the
		// fire-aspect check.
		if (checkFireAspect) {
			SmelterUtil.awardFireAspect(serverLevel, pos, player, used);
		}
		SmelterUtil.awardRainIgnite(serverLevel, pos, player);
		return true;
	}

	/**
	 * Acts only on the server, and only on the first golden lighter found in a "lighter" curio
	 * slot.
	 */
	public static void damageCurioLighter(Player player) {
		if (player.level().isClientSide) {
			return;
		}
		if (!CurioUtil.isCuriosLoaded()) {
			return;
		}

		CuriosApi.getCuriosInventory(player).stream()
				.flatMap(inventory -> inventory.findCurios("lighter").stream())
				.filter(r -> r.stack().is(ModItems.GOLDEN_LIGHTER.get()))
				.findFirst()
				.ifPresent(res -> {
					ItemStack stack = res.stack();
					// A damageable lighter loses one durability and fires the Curios break event
					// if it breaks; any other lighter is shrunk by one unless the player is in
					// creative.
					if (stack.isDamageableItem()) {
						if (player instanceof ServerPlayer serverPlayer) {
							stack.hurtAndBreak(1, serverPlayer.serverLevel(), serverPlayer,
									ignored -> CuriosApi.broadcastCurioBreakEvent(res.slotContext()));
						}
					} else if (!player.getAbilities().instabuild) {
						stack.shrink(1);
					}
				});
	}

	/**
	 * Creative players keep the stack untouched; otherwise damageable items take one damage and
	 * run onBreak if they break, and others shrink by one.
	 */
	public static void consumeOrDamageHeld(Player player, ItemStack stack, Runnable onBreak) {
		if (player.level().isClientSide) {
			return;
		}
		if (!player.getAbilities().instabuild) {
			if (stack.isDamageableItem()) {
				if (player instanceof ServerPlayer serverPlayer) {
					stack.hurtAndBreak(1, serverPlayer.serverLevel(), serverPlayer, ignored -> onBreak.run());
				}
			} else {
				stack.shrink(1);
			}
		}
	}

	/**
	 * Passes an empty stack and false so ignite gives no fire-aspect award for the curio.
	 */
	public static boolean tryCurioLighterIgnition(UseItemOnBlockEvent event, Level level, BlockPos pos,
			BlockState state, Player player) {
		if (!CurioUtil.isCuriosLoaded() || !CurioUtil.hasGoldenLighter(player)) {
			return false;
		}

		if (!ignite(level, pos, state, player, ItemStack.EMPTY, false)) {
			return false;
		}

		damageCurioLighter(player);
		// ignite succeeded, so level is a server level here and this is sidedSuccess(false).
		event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.sidedSuccess(level.isClientSide)));
		return true;
	}

	/**
	 * At 20 ticks per second, 20 ticks is one second between strike attempts.
	 */
	private static final int FLINT_STRIKE_COOLDOWN_TICKS = 20; // 1 second

	/**
	 * Needs flint in the hand that fired the event and in the other hand; the shared flint
	 * cooldown means both hands wait together.
	 */
	public static boolean tryDoubleFlintIgnition(UseItemOnBlockEvent event, Level level, BlockPos pos, BlockState state,
			Player player) {
		if (!ModConfiguration.DOUBLE_FLINT_IGNITION.get()) {
			return false;
		}

		InteractionHand hand = event.getHand();
		ItemStack used = player.getItemInHand(event.getHand());
		if (!used.is(Items.FLINT)) {
			return false;
		}

		ItemStack other = hand == InteractionHand.MAIN_HAND
				? player.getOffhandItem()
				: player.getMainHandItem();
		if (!other.is(Items.FLINT)) {
			return false;
		}

		if (player.getCooldowns().isOnCooldown(Items.FLINT)) {
			// Cancelling with PASS while on cooldown returns true, so later handlers do not try
			// this click.
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.PASS));
			return true;
		}

		// The cooldown starts before the roll, so failed strikes are throttled too.
		player.getCooldowns().addCooldown(Items.FLINT, FLINT_STRIKE_COOLDOWN_TICKS);

		boolean creative = player.getAbilities().instabuild;
		// A blank or null config id means no fiber is needed; otherwise the first inventory slot
		// holding that item is remembered for later.
		String reqIdStr = ModConfiguration.SWITCHGRASS_FIBER_REPLACEMENT.get();
		boolean fiberRequired = reqIdStr != null && !reqIdStr.isBlank();
		ResourceLocation fiberId = fiberRequired ? ResourceLocation.parse(reqIdStr) : null;

		int fiberSlot = -1;
		if (!level.isClientSide && fiberRequired && !creative) {
			for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
				ItemStack s = player.getInventory().getItem(i);
				if (!s.isEmpty()) {
					ResourceLocation id = BuiltInRegistries.ITEM.getKey(s.getItem());
					if (id != null && id.equals(fiberId)) {
						fiberSlot = i;
						break;
					}
				}
			}
		}

		// Clamped to 0..1; with chance 0.3, nextFloat below 0.3 succeeds about 30% of the time,
		// and 1.5 becomes 1.0, which always succeeds.
		float chance = Mth.clamp(ModConfiguration.DOUBLE_FLINT_CHANCE.get().floatValue(), 0.0f, 1.0f);
		boolean finalSuccess = false;

		// The client leaves finalSuccess false and so always takes the FAIL branch below; only the
		// server's roll lights the stove.
		if (!level.isClientSide) {
			// A non-creative player who needs fiber but has none fails even on a winning roll.
			finalSuccess = level.getRandom().nextFloat() < chance &&
					(creative || !fiberRequired || fiberSlot >= 0);
		}

		// The outcome is sent to the player and nearby trackers whether the strike succeeded or
		// not.
		if (player instanceof ServerPlayer sp) {
			PacketHandler.sendToTrackingAndSelf(
					sp,
					new FlintStrikeEntityPacket(sp.getId(), finalSuccess)
			);
		}

		if (!finalSuccess) {
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.FAIL));
			return true;
		}

		if (!ignite(level, pos, state, player, ItemStack.EMPTY, false)) {
			return false;
		}

		// fiberSlot is valid here because finalSuccess needed fiberSlot >= 0 in this case, and the
		// fiber is spent only after ignite worked.
		if (fiberRequired && !creative) {
			ItemStack fiberStack = player.getInventory().getItem(fiberSlot);
			fiberStack.shrink(1);
			if (fiberStack.isEmpty()) {
				player.getInventory().setItem(fiberSlot, ItemStack.EMPTY);
			}
		}

		event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.sidedSuccess(false)));
		return true;
	}

	public static boolean tryFlintAndSteelIgnition(UseItemOnBlockEvent event, Level level, BlockPos pos,
			BlockState state, Player player) {
		ItemStack itemStack = player.getItemInHand(event.getHand());
		if (!itemStack.is(Items.FLINT_AND_STEEL)) {
			return false;
		}

		if (!ignite(level, pos, state, player, itemStack, false)) {
			return false;
		}

		consumeOrDamageHeld(player, itemStack,
				() -> player.onEquippedItemBroken(itemStack.getItem(), LivingEntity.getSlotForHand(event.getHand())));
		event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.sidedSuccess(level.isClientSide)));
		return true;
	}

	/**
	 * Returns true once the item is sparkling flint, even if handleSparklingFlint ends without
	 * cancelling the event.
	 */
	public static boolean trySparklingFlintIgnition(UseItemOnBlockEvent event, Level level, BlockPos pos,
			BlockState state, Player player) {
		ItemStack itemStack = player.getItemInHand(event.getHand());
		if (!itemStack.is(ModItems.SPARKLING_FLINT.get())) {
			return false;
		}

		StoveIgnitionCommon.handleSparklingFlint(event, level, pos, state, player, itemStack);
		return true;
	}

	/**
	 * The cooldown looked up is the one on the item type in the event's hand.
	 */
	public static boolean passIfOnCooldown(UseItemOnBlockEvent event, Player player) {
		if (player.getCooldowns().isOnCooldown(player.getItemInHand(event.getHand()).getItem())) {
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.PASS));
			return true;
		}
		return false;
	}

	/**
	 * The only helper that forwards checkFireAspect to ignite; the held stack is used up only
	 * after a successful ignite.
	 */
	public static void performGenericIgnition(UseItemOnBlockEvent event, Level level, BlockPos pos, BlockState state,
			Player player, ItemStack itemStack, boolean checkFireAspect) {
		if (!ignite(level, pos, state, player, itemStack, checkFireAspect)) {
			return;
		}

		consumeOrDamageHeld(player, itemStack,
				() -> player.onEquippedItemBroken(itemStack.getItem(), LivingEntity.getSlotForHand(event.getHand())));
		event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.sidedSuccess(level.isClientSide)));
	}

	/**
	 * Cooldown and shrink-item checks come first so blocked clicks pass on both sides; the client
	 * then predicts success while the server rolls the real outcome.
	 */
	public static void handleSparklingFlint(UseItemOnBlockEvent event, Level level, BlockPos pos, BlockState state, Player player, ItemStack itemStack) {
		if (SmelterUtil.isSparklingFlintOnCooldown(player)) {
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.PASS));
			return;
		}
		if (ShrinkItemDefinition.hasShrinkItem(player)) {
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.PASS));
			return;
		}

		if (level.isClientSide) {
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.sidedSuccess(true)));
			return;
		}

		boolean success = SmelterUtil.rollSparklingFlintSuccess(level);
		if (!success) {
			// On a failed roll SmelterUtil.failSparklingFlint handles the stack and the event ends
			// with FAIL.
			SmelterUtil.failSparklingFlint(level, pos, player, event.getHand(), itemStack);
			event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.FAIL));
			return;
		}

		// If the stove will not ignite, the event stays uncancelled and the flint is not consumed.
		if (!ignite(level, pos, state, player, itemStack, false)) {
			return;
		}

		SmelterUtil.consumeSparklingFlint(level, player, event.getHand(), itemStack);
		event.cancelWithResult(InteractionResultBridge.toItemResult(InteractionResult.sidedSuccess(false)));
	}
}
