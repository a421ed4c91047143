/*
 * Reports whether a player wears the golden lighter in a Curios "lighter" slot, returning false
 * when Curios is not loaded so the Curios API is not queried.
 */
package com.galvevo.lititup.util.curio;

import com.galvevo.lititup.Item.ModItems;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;

public final class CurioUtil {
    public static final String CURIOS_MOD_ID = "curios";

    private CurioUtil() {}

    /**
     * A player without a Curios inventory also yields false through orElse.
     */
    public static boolean hasGoldenLighter(Player player) {
        // Uses isCuriosLoaded() method to check Curios existence as well
        return isCuriosLoaded() && CuriosApi.getCuriosInventory(player)
                .map(inv -> inv.findCurios("lighter").stream()
                        .anyMatch(res -> res.stack().is(ModItems.GOLDEN_LIGHTER.get())))
                .orElse(false);
    }
    
    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded(CURIOS_MOD_ID);
    }
}
