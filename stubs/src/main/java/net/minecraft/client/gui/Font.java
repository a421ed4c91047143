package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Stand-in for the game font: 9 pixel lines, 6 pixels per character (4 for a space), and word
 * wrapping that breaks at spaces and at {@code \n}.
 */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) width += text.charAt(i) == ' ' ? 4 : 6;
        return width;
    }

    public int width(FormattedCharSequence text) { return width(text.getString()); }

    /** The text cut into lines no wider than maxWidth; a word longer than a line is cut inside. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (width(candidate) <= maxWidth) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) lines.add(FormattedCharSequence.forward(line.toString()));
                line.setLength(0);
                for (char c : word.toCharArray()) {
                    if (line.length() > 0 && width(line.toString() + c) > maxWidth) {
                        lines.add(FormattedCharSequence.forward(line.toString()));
                        line.setLength(0);
                    }
                    line.append(c);
                }
            }
            lines.add(FormattedCharSequence.forward(line.toString()));
        }
        return lines;
    }
}
