/*
 * Checks the config screen rules through the VisibilityChecker and WarningConfigChecker APIs with
 * every compatible mod present: which switches show, which options depend on another switch, and
 * when a change asks for confirmation.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.booklinggear.api.visibility.VisibilityChecker;
import com.galvevo.booklinggear.api.warning.WarningConfigChecker;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The config screen rules registered at client setup, with every compatible mod loaded. */
class ConfigScreenRulesTest {
    /**
     * Shared with the absent-mods test, which expects none of these to be visible, where this one
     * expects all of them.
     */
    static final List<ModConfigSpec.BooleanValue> COMPAT_SWITCHES = List.of(ModConfiguration.BRICK_FURNACE, ModConfiguration.IRON_FURNACE,
            ModConfiguration.MK2_FURNACE, ModConfiguration.BETTER_FURNACE, ModConfiguration.FARMERS_DELIGHT, ModConfiguration.CROCK_POT,
            ModConfiguration.CANDLELIGHT, ModConfiguration.AETHER, ModConfiguration.TOUGH_PURIFIER, ModConfiguration.OVERGEARED);

    @Test
    void compatSwitchesShowWithTheirModsAndFlintOptionsWhileDoubleFlintIsOn() {
        try (TestWorld world = new TestWorld()) {
            assertTrue(COMPAT_SWITCHES.stream().allMatch(VisibilityChecker::isVisible));
            // The flint chance and flash options stay hidden until DOUBLE_FLINT_IGNITION is set
            // true in the same world.
            assertFalse(VisibilityChecker.isVisible(ModConfiguration.DOUBLE_FLINT_CHANCE));
            assertFalse(VisibilityChecker.isVisible(ModClientConfiguration.FLINT_IGNITION_FLASH));
            ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
            assertTrue(VisibilityChecker.isVisible(ModConfiguration.DOUBLE_FLINT_CHANCE));
            assertTrue(VisibilityChecker.isVisible(ModClientConfiguration.FLINT_IGNITION_FLASH));
        }
    }

    @Test
    void onlyAChangedLootChanceRaisesTheRestartWarning() {
        // Proposing 0.5 needs confirmation, while proposing the current value does not.
        assertTrue(WarningConfigChecker.needsConfirmation(ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE, 0.5));
        assertFalse(WarningConfigChecker.needsConfirmation(ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE, ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE.get()));
    }
}
