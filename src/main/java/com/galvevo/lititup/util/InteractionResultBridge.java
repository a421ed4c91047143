/*
 * Maps a block interaction result onto the matching item-interaction result.
 */
package com.galvevo.lititup.util;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;

public final class InteractionResultBridge {
    private InteractionResultBridge() { }

    public static ItemInteractionResult toItemResult(InteractionResult result) {
        return switch (result) {
            // Both success variants collapse into the single SUCCESS value.
            case SUCCESS, SUCCESS_NO_ITEM_USED -> ItemInteractionResult.SUCCESS;
            case CONSUME -> ItemInteractionResult.CONSUME;
            case CONSUME_PARTIAL -> ItemInteractionResult.CONSUME_PARTIAL;
            case FAIL -> ItemInteractionResult.FAIL;
            // PASS turns into SKIP_DEFAULT_BLOCK_INTERACTION, so the block's default use without
            // an item is not run afterwards.
            case PASS -> ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        };
    }
}
