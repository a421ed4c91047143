package com.galvevo.booklinggear.api.warning.options;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for Bookling Gear's config-change warning, written from Lit It Up's calls: for one
 * config value it decides whether a new value must be confirmed, and gives the message to show.
 * Without an id, the id is the value's config path joined with dots.
 */
public abstract class AbstractWarningOption<T> {
    private final String id;
    private final ModConfigSpec.ConfigValue<T> configValue;
    private final Component message;

    protected AbstractWarningOption(ModConfigSpec.ConfigValue<T> configValue, Component message) {
        this(String.join(".", configValue.getPath()), configValue, message);
    }

    protected AbstractWarningOption(String id, ModConfigSpec.ConfigValue<T> configValue, Component message) {
        this.id = id;
        this.configValue = configValue;
        this.message = message;
    }

    /** Whether changing the value to newValue (as the screen holds it: typed or as text) needs confirming. */
    public abstract boolean shouldConfirm(Object newValue);

    public String id() { return id; }

    public ModConfigSpec.ConfigValue<T> configValue() { return configValue; }

    public Component message() { return message; }
}
