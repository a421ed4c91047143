package net.minecraft.util;

/** Stand-in for Minecraft's packed colour helpers. */
public final class FastColor {
    private FastColor() { }

    public static final class ARGB32 {
        private ARGB32() { }

        public static int alpha(int color) { return color >>> 24; }

        public static int red(int color) { return color >> 16 & 255; }

        public static int green(int color) { return color >> 8 & 255; }

        public static int blue(int color) { return color & 255; }

        public static int color(int alpha, int red, int green, int blue) { return alpha << 24 | red << 16 | green << 8 | blue; }

        public static int color(int red, int green, int blue) { return color(255, red, green, blue); }

        /**
         * Each channel is rounded to the nearest value here, while Minecraft's ARGB32.lerp floors
         * through Mth.lerpInt, so a channel can differ by one.
         */
        public static int lerp(float delta, int from, int to) {
            return color(Mth.floor(Mth.lerp(delta, alpha(from), alpha(to)) + 0.5), Mth.floor(Mth.lerp(delta, red(from), red(to)) + 0.5),
                    Mth.floor(Mth.lerp(delta, green(from), green(to)) + 0.5), Mth.floor(Mth.lerp(delta, blue(from), blue(to)) + 0.5));
        }
    }
}
