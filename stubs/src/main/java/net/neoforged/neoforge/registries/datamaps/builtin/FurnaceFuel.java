package net.neoforged.neoforge.registries.datamaps.builtin;

/** Stand-in for NeoForge's furnace fuel data map value. */
public record FurnaceFuel(int burnTime) {
}
