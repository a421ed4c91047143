package net.neoforged.api.distmarker;

/** Stand-in for NeoForge's physical side marker. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }

    public boolean isDedicatedServer() { return this == DEDICATED_SERVER; }
}
