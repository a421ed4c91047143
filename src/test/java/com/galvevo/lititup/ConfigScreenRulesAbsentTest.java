package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import com.galvevo.booklinggear.api.visibility.VisibilityChecker;

/** The config screen with the compatible mods absent: their switches are hidden from the config screen. */
@Tag("absent")
class ConfigScreenRulesAbsentTest {
    @Test
    void compatSwitchesHideWithoutTheirMods() {
        assertTrue(ConfigScreenRulesTest.COMPAT_SWITCHES.stream().noneMatch(VisibilityChecker::isVisible));
    }
}
