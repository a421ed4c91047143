package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

/** Stand-in for bone meal: NeoForge's {@link BonemealEvent} first, then the block's growth. */
public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        ItemStack stack = context.getItemInHand();
        BonemealEvent event = NeoForge.EVENT_BUS.post(new BonemealEvent(context.getPlayer(), level, pos, state, stack));
        if (event.isCanceled()) return InteractionResult.FAIL;
        // Unlike Minecraft, an invalid target never falls back to underwater coral and seagrass
        // growth, and a server-side use shows no particles.
        if (!event.isValidBonemealTarget()) return InteractionResult.PASS;
        if (level instanceof ServerLevel serverLevel) {
            BonemealableBlock block = (BonemealableBlock) state.getBlock();
            if (block.isBonemealSuccess(level, level.getRandom(), pos, state)) block.performBonemeal(serverLevel, level.getRandom(), pos, state);
            stack.shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
