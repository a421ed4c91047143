package net.minecraft.util;

/** Stand-in for Minecraft's enum-to-name interface used by enum block state properties. */
public interface StringRepresentable {
    String getSerializedName();
}
