package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

/** Stand-in for Minecraft's block behaviour: the overridable block methods and the state base. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { }

    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }

    /**
     * This stub ignores the context. Minecraft also refuses the replacement when the item in hand
     * is this block's own item.
     */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return properties.replaceable; }

    /** Stand-in for the block settings. */
    public static class Properties {
        boolean replaceable;
        boolean isRandomlyTicking;
        boolean hasCollision = true;
        float destroyTime;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.replaceable = block.properties.replaceable;
            copy.isRandomlyTicking = block.properties.isRandomlyTicking;
            copy.hasCollision = block.properties.hasCollision;
            copy.destroyTime = block.properties.destroyTime;
            return copy;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }

        /**
         * Minecraft also clears the block's occlusion flag here; this stub keeps only the
         * collision flag.
         */
        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        /**
         * This stub sets only the destroy time; Minecraft's strength also sets the explosion
         * resistance to the same value.
         */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties instabreak() { return strength(0f); }
    }

    /** Stand-in for the state methods every block state has. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }

        public boolean is(Block block) { return owner == block; }

        public boolean isAir() { return owner instanceof AirBlock; }

        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }

        public boolean canBeReplaced() { return owner.properties().replaceable; }

        public boolean blocksMotion() { return owner.properties().hasCollision; }

        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(asState(), level, pos, CollisionContext.empty()); }

        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(asState(), level, pos, oldState, movedByPiston); }

        /** NeoForge fires the block-phase {@link UseItemOnBlockEvent} before the block's own use. */
        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
            UseItemOnBlockEvent event = CommonHooks.fireUseItemOnBlock(new UseOnContext(level, player, hand, stack, hitResult), UseItemOnBlockEvent.UsePhase.BLOCK);
            if (event.isCanceled()) return event.getCancellationResult();
            return owner.useItemOn(stack, asState(), level, hitResult.getBlockPos(), player, hand, hitResult);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
            return owner.useWithoutItem(asState(), level, hitResult.getBlockPos(), player, hitResult);
        }

        /** NeoForge: whether fire can burn this block. */
        public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) { return owner.isFlammable(asState(), level, pos, face); }

        public int getFlammability(BlockGetter level, BlockPos pos, Direction face) { return owner.getFlammability(asState(), level, pos, face); }

        public int getFireSpreadSpeed(BlockGetter level, BlockPos pos, Direction face) { return owner.getFireSpreadSpeed(asState(), level, pos, face); }
    }
}
