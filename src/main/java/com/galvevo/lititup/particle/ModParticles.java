/*
 * Declares four flame particle types and registers them under the ids sign_flame_v1 to
 * sign_flame_v4 through the mod's shared registration helper. The holder fields are filled only by
 * register, so nothing may read them before it runs.
 */
package com.galvevo.lititup.particle;

import com.galvevo.lititup.LitItUp;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModParticles {

    /**
     * Null until register assigns it. Each field keeps the holder returned for its matching id.
     */
    public static DeferredHolder<ParticleType<?>, SimpleParticleType>  SIGN_FLAME_V1;
    public static DeferredHolder<ParticleType<?>, SimpleParticleType>  SIGN_FLAME_V2;
    public static DeferredHolder<ParticleType<?>, SimpleParticleType>  SIGN_FLAME_V3;
    public static DeferredHolder<ParticleType<?>, SimpleParticleType>  SIGN_FLAME_V4;

    public static void register() {
        // The true argument is the vanilla SimpleParticleType override-limiter flag, set the same
        // way on all four types.
        SIGN_FLAME_V1 = LitItUp.REGISTRATION_HELPER.registerParticleType("sign_flame_v1",() -> new SimpleParticleType(true));
        SIGN_FLAME_V2 = LitItUp.REGISTRATION_HELPER.registerParticleType("sign_flame_v2",() -> new SimpleParticleType(true));
        SIGN_FLAME_V3 = LitItUp.REGISTRATION_HELPER.registerParticleType("sign_flame_v3",() -> new SimpleParticleType(true));
        SIGN_FLAME_V4 = LitItUp.REGISTRATION_HELPER.registerParticleType("sign_flame_v4",() -> new SimpleParticleType(true));
    }



}
