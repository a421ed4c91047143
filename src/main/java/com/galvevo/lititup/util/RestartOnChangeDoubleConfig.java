/*
 * Client-side restart warning for a double config value: a proposed value asks for confirmation
 * only when it differs from the stored one by more than a tiny tolerance.
 */
package com.galvevo.lititup.util;

import com.galvevo.booklinggear.api.warning.options.AbstractWarningOption;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Restart-on-change warning for Double config values.
 * Triggers warning when changed by more than ~1e-9.
 */
@OnlyIn(Dist.CLIENT)
public final class RestartOnChangeDoubleConfig extends AbstractWarningOption<Double> {

    private static final double EPS = 1e-9;

    public RestartOnChangeDoubleConfig(ModConfigSpec.ConfigValue<Double> value,
            Component message) {
        super(value, message);
    }

    public RestartOnChangeDoubleConfig(String id,
            ModConfigSpec.ConfigValue<Double> value,
            Component message) {
        super(id, value, message);
    }

    @Override
    public boolean shouldConfirm(Object newValue) {
        double current = configValue().get();
        // The new value goes through its string form, so a Double or a numeric string both parse;
        // non-numeric text or null makes parseDouble throw.
        double other = Double.parseDouble(String.valueOf(newValue));
        // Example: current 0.5 and new 0.5000000001 differ by 1e-10, under EPS, so no warning; new
        // 0.51 does warn.
        return Math.abs(other - current) > EPS;
    }
}
