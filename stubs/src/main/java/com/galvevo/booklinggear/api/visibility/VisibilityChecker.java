package com.galvevo.booklinggear.api.visibility;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for Bookling Gear's config-screen visibility rules, written from Lit It Up's calls:
 * {@code when(condition).view(value)} shows a config value only while the condition holds. A value
 * with several rules is shown while all of them hold; a value without rules is always shown. The
 * conditions are asked each time, so they follow the current config and loaded mods.
 */
public final class VisibilityChecker {
    private static final Map<ModConfigSpec.ConfigValue<?>, List<BooleanSupplier>> RULES = new IdentityHashMap<>();

    private VisibilityChecker() { }

    public static Rule when(BooleanSupplier condition) { return new Rule(condition); }

    /** Shown while the boolean option has the expected value (the option may be in another config). */
    public static Rule when(ModConfigSpec.BooleanValue option, boolean expected) { return new Rule(() -> option.get() == expected); }

    /** Whether the config screen shows the value now. */
    public static synchronized boolean isVisible(ModConfigSpec.ConfigValue<?> value) {
        for (BooleanSupplier condition : RULES.getOrDefault(value, List.of())) {
            if (!condition.getAsBoolean()) return false;
        }
        return true;
    }

    private static synchronized void add(ModConfigSpec.ConfigValue<?> value, BooleanSupplier condition) {
        RULES.computeIfAbsent(value, v -> new ArrayList<>()).add(condition);
    }

    /** A condition waiting for the values it governs. */
    public static final class Rule {
        private final BooleanSupplier condition;

        private Rule(BooleanSupplier condition) {
            this.condition = condition;
        }

        /** Shows the values only while this rule's condition holds. */
        public Rule view(ModConfigSpec.ConfigValue<?>... values) {
            for (ModConfigSpec.ConfigValue<?> value : values) add(value, condition);
            return this;
        }
    }
}
