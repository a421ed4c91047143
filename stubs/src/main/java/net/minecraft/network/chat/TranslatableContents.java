package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** Stand-in for a translated component: its key and arguments, resolved through {@link Language}. */
public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    @Override public String resolve() {
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        String format = Language.getInstance().getOrDefault(key);
        try {
            // String.format also takes %d and others; Minecraft's own parser accepts only %s, %n$s
            // and %%.
            return String.format(format, resolved);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    @Override public String toString() { return "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}"; }
}
