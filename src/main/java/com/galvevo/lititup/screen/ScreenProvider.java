/*
 * Decides which screens get the guide button and where it sits. isHandledScreen tests known
 * third-party screens by class name, each only when its mod is loaded. It then falls back to any
 * furnace screen and answers with the matching config flag. The position getters place the button
 * at the container panel's top-right corner.
 */
package com.galvevo.lititup.screen;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.neoforged.fml.ModList;

public class ScreenProvider {

    public static boolean isHandledScreen(Screen screen) {

        // Checks run in this order, and the first mod match returns its own flag even when that
        // flag is false. A matching screen is therefore never also judged by the furnace fallback
        // below, whatever MAIN says.
        if (isLoaded("furnacemk2") && isScreenType(screen, "vapourdrive.furnacemk2.furnace.FurnaceMk2Screen")) {
            return ModConfiguration.MK2_FURNACE.get();
        }
        if (isLoaded("toughasnails") && isScreenType(screen, "toughasnails.client.gui.WaterPurifierScreen")) {
            return ModConfiguration.TOUGH_PURIFIER.get();
        }
        if (isLoaded("betterfurnacesreforged") && isScreenType(screen, "wily.betterfurnaces.client.screen.AbstractBasicScreen")) {
            return ModConfiguration.BETTER_FURNACE.get();
        }
        if (isLoaded("crockpot") && isScreenType(screen, "com.sihenzhang.crockpot.client.gui.screen.CrockPotScreen")) {
            return ModConfiguration.CROCK_POT.get();
        }
        if (isLoaded("ironfurnaces") && isScreenType(screen, "ironfurnaces.gui.furnaces.BlockIronFurnaceScreenBase")) {
            return ModConfiguration.IRON_FURNACE.get();
        }
        // One flag covers every listed screen of this mod; the Aether check below works the same
        // way.
        if (isLoaded("overgeared") && (isScreenType(screen, "net.stirdrem.overgeared.screen.AlloySmelterScreen") ||
                isScreenType(screen, "net.stirdrem.overgeared.screen.NetherAlloySmelterScreen") ||
                isScreenType(screen, "net.stirdrem.overgeared.screen.CastFurnaceScreen") ||
                isScreenType(screen, "net.stirdrem.overgeared.screen.CastingSmelterScreen"))) {
            return ModConfiguration.OVERGEARED.get();
        }
        if (isLoaded("aether") && (isScreenType(screen, "com.aetherteam.aether.client.gui.screen.inventory.AltarScreen") ||
                isScreenType(screen, "com.aetherteam.aether.client.gui.screen.inventory.FreezerScreen") ||
                isScreenType(screen, "com.aetherteam.aether.client.gui.screen.inventory.IncubatorScreen"))) {
            return ModConfiguration.AETHER.get();
        }
        // Reached only when no integration matched. This covers every AbstractFurnaceScreen
        // subclass, including the vanilla furnace, smoker and blast furnace screens.
        if (screen instanceof AbstractFurnaceScreen) {
            return ModConfiguration.MAIN.get();
        }

        return false;
    }

    // Checks the screen's class and its superclasses by name
    private static boolean isScreenType(Screen screen, String className) {
        // Comparing names means the other mods' classes are never referenced directly, so this
        // runs without them installed. Only the superclass chain is walked, not interfaces. The
        // loop ends after Object, whose superclass is null.
        Class<?> clazz = screen.getClass();
        while (clazz != null) {
            if (clazz.getName().equals(className)) {
                return true;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    private static boolean isLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    public static int getCustomButtonX(Screen screen) {
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            // The right edge of the container's panel: with guiLeft 100 and xSize 176, the
            // button's left side sits at x 276, just outside the panel.
            return containerScreen.getGuiLeft() + containerScreen.getXSize();
        }
        // Non-container screens fall back to 0, the screen's left edge; the Y getter likewise
        // falls back to the top edge.
        return 0;
    }

    public static int getCustomButtonY(Screen screen) {
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            // Eight pixels below the panel's top, so a guiTop of 40 gives a y of 48.
            return containerScreen.getGuiTop() + 8;
        }
        return 0;
    }

}
