package com.galvevo.lititup.util.ie;

import net.neoforged.fml.ModList;

public class ImmersiveCheckUpdate {
    /**
     * Returns a no-op updater when Immersive Engineering is absent, so callers need no check.
     */
    public static IImmersive createUpdater() {
        if (ModList.get().isLoaded("immersiveengineering")) {
            // Separate class so it is only referenced when the mod is installed
            return new ImmersiveHeaterBlockCheck();
        } else {
            // Leaves the heated flag untouched, so it keeps whatever value it had.
            return entity -> {
            };
        }
    }
}
