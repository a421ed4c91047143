/*
 * Registers four flame particle types for signs through a deferred register and, on the client,
 * binds each one to SignFlameParticle.Provider. register must be called with the mod event bus so
 * the types exist before the providers event fires. Without that, the get calls in
 * registerParticleFactory have no registered type to return.
 */
package com.galvevo.lititup.particles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "lititup", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModParticles {
    /**
     * Ids are registered under the lititup namespace, so sign_flame_v1 becomes
     * lititup:sign_flame_v1.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "lititup");

    public static final RegistryObject<SimpleParticleType> SIGN_FLAME_V1 = PARTICLE_TYPES.register("sign_flame_v1",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> SIGN_FLAME_V2 = PARTICLE_TYPES.register("sign_flame_v2",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> SIGN_FLAME_V3 = PARTICLE_TYPES.register("sign_flame_v3",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> SIGN_FLAME_V4 = PARTICLE_TYPES.register("sign_flame_v4",
            () -> new SimpleParticleType(true));

    @SubscribeEvent
    public static void registerParticleFactory(RegisterParticleProvidersEvent event) {
        // All four types are bound on the client's particle engine to the same
        // SignFlameParticle.Provider constructor.
        ParticleEngine manager = Minecraft.m_91087_().f_91061_;

        manager.m_107378_(SIGN_FLAME_V1.get(), SignFlameParticle.Provider::new);
        manager.m_107378_(SIGN_FLAME_V2.get(), SignFlameParticle.Provider::new);
        manager.m_107378_(SIGN_FLAME_V3.get(), SignFlameParticle.Provider::new);
        manager.m_107378_(SIGN_FLAME_V4.get(), SignFlameParticle.Provider::new);

    }

    /**
     * Call once during mod setup; the deferred register adds its entries when the registry event
     * fires on this bus.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
