package net.stirdrem.overgeared.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.stirdrem.overgeared.block.ModBlocks;

/**
 * Stand-in for Overgeared's casting smelter. Slots: 0 input, 1 fuel, 2 output. Each
 * server tick burns down, takes new fuel when {@code canSmelt} allows, cooks and keeps LIT on
 * while it burns.
 */
public class CastingSmelterBlockEntity extends AbstractSmelterBlockEntity {
    private int burnTime;
    private int burnDuration;
    private int cookProgress;
    private int cookTotalTime;

    public CastingSmelterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CASTING_SMELTER_BLOCK_ENTITY, pos, state, new int[]{0}, 1, 2);
    }

    private boolean canSmelt() {
        return findSmeltableInput() >= 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CastingSmelterBlockEntity smelter) {
        boolean changed = false;
        if (smelter.burnTime > 0) smelter.burnTime--;
        boolean canSmelt = smelter.canSmelt();
        if (smelter.burnTime <= 0 && canSmelt) {
            smelter.burnTime = smelter.consumeFuel();
            smelter.burnDuration = smelter.burnTime;
            changed = smelter.burnTime > 0;
        }
        int slot = smelter.findSmeltableInput();
        if (smelter.burnTime > 0 && canSmelt && slot >= 0) {
            smelter.cookTotalTime = smelter.cookTimeFor(slot);
            if (++smelter.cookProgress >= smelter.cookTotalTime) {
                smelter.cookProgress = 0;
                smelter.smelt(slot);
                changed = true;
            }
        } else {
            smelter.cookProgress = 0;
        }
        BlockState updated = syncLit(level, pos, state, smelter.burnTime > 0);
        if (changed || updated != state) setChanged(level, pos, updated);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loadItems(tag, registries);
        burnTime = tag.getInt("BurnTime");
        burnDuration = tag.getInt("BurnDuration");
        cookProgress = tag.getInt("CookProgress");
        cookTotalTime = tag.getInt("CookTotalTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        saveItems(tag, registries);
        tag.putInt("BurnTime", burnTime);
        tag.putInt("BurnDuration", burnDuration);
        tag.putInt("CookProgress", cookProgress);
        tag.putInt("CookTotalTime", cookTotalTime);
    }
}
