package com.galvevo.booklinggear.api.warning;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.galvevo.booklinggear.api.warning.options.AbstractWarningOption;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for Bookling Gear's registry of config-change warnings, written from Lit It Up's calls:
 * the config screen asks it whether a new value needs confirmation, and with which warning.
 */
public final class WarningConfigChecker {
    private static final List<AbstractWarningOption<?>> OPTIONS = new ArrayList<>();

    private WarningConfigChecker() { }

    public static synchronized void register(AbstractWarningOption<?> option) { OPTIONS.add(option); }

    /** The first registered warning for the value that asks to confirm newValue. */
    public static synchronized Optional<AbstractWarningOption<?>> findWarning(ModConfigSpec.ConfigValue<?> value, Object newValue) {
        for (AbstractWarningOption<?> option : OPTIONS) {
            if (option.configValue() == value && option.shouldConfirm(newValue)) return Optional.of(option);
        }
        return Optional.empty();
    }

    public static boolean needsConfirmation(ModConfigSpec.ConfigValue<?> value, Object newValue) { return findWarning(value, newValue).isPresent(); }
}
