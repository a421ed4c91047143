package com.galvevo.lititup.compatibility;

/**
 * Shared interface for checking whether a smelter/alloy BE has a valid
 * ignition recipe.
 */
public interface IgnitionRecipeCheck {
    /**
     * True when the block entity's contents allow ignition to start a recipe.
     */
    boolean canIgniteRecipe();
}
