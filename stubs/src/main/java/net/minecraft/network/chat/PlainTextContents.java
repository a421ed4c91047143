package net.minecraft.network.chat;

/** Stand-in for literal component text. */
public record PlainTextContents(String text) implements ComponentContents {
    @Override public String resolve() { return text; }
}
