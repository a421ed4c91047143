package net.minecraft.advancements;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for an advancement: its parent and the names of its criteria, all of which are needed. */
public record Advancement(Optional<ResourceLocation> parent, List<String> criteria) {
}
