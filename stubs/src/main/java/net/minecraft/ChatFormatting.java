package net.minecraft;

/** Stand-in for Minecraft's text formatting codes. */
public enum ChatFormatting {
    /**
     * Part of vanilla's set only; BLUE, UNDERLINE and others are missing.
     */
    BLACK(0x000000), DARK_GRAY(0x555555), GRAY(0xAAAAAA), WHITE(0xFFFFFF), GOLD(0xFFAA00), YELLOW(0xFFFF55),
    RED(0xFF5555), GREEN(0x55FF55), BOLD(null), ITALIC(null), RESET(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }
}
