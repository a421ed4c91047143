package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Stand-in for a plain sound: an event, its category, volume and pitch. */
public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A menu sound at the given pitch and volume 0.25. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, SoundSource.MASTER, 0.25F, pitch); }

    /** Host stand-in: the sound event played. */
    public SoundEvent getSound() { return sound; }

    @Override public ResourceLocation getLocation() { return sound.getLocation(); }

    @Override public SoundSource getSource() { return source; }

    @Override public float getVolume() { return volume; }

    @Override public float getPitch() { return pitch; }

    @Override public String toString() { return "SimpleSoundInstance{" + getLocation() + ", " + source + ", volume " + volume + ", pitch " + pitch + "}"; }
}
