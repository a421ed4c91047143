package net.minecraft.util;

/** Stand-in for one laid-out line of text (as {@code Font.split} makes them): here just its plain characters. */
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    /** Host stand-in: the plain text of the line. */
    String getString();

    static FormattedCharSequence forward(String text) { return () -> text; }
}
