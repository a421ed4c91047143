/*
 * Drives a client-only, third-person two-handed strike pose for players holding Flint in both
 * hands, plus a one-shot impact effect. startFor records a per-entity countdown in a shared map,
 * and onClientTick counts every entry down once per client tick and drops it at zero.
 * applyPoseIfActive takes a model whose arm angles are already set and turns the remaining ticks
 * plus the partial tick into a 0..1 phase. That phase selects one of five eased segments that
 * blend the arms from their current pose through windup, impact and recoil and back, and the first
 * frame at or past impact spawns flames or sparks once.
 */
package com.galvevo.lititup.event.animation;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "lititup", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class TPStrikeAnimation {

    /**
     * Strike state per entity id, written by startFor, counted down by the tick handler and read
     * while posing the model.
     */
    private static final Int2ObjectMap<State> STATES = new Int2ObjectOpenHashMap<>();
    /**
     * Length of one strike in client ticks, which at 20 ticks per second is 0.45 seconds.
     */
    public static final int DURATION_TICKS = 9;

    private static final float WINDUP_T      = 0.35f; // end of the windup phase
    private static final float STRIKE_T      = 0.62f; // moment of impact
    private static final float IMPACT_HOLD_T = 0.68f; // brief hold at impact
    private static final float RECOIL_T      = 0.84f; // end of recoil, then return to base pose

    // pose geometry (degrees)
    private static final float YAW_TO_CENTER_DEG = 18f;
    /**
     * Forward arm raise at impact, which the recoil pose backs off by RECOIL_X_DEG to 50 degrees.
     */
    private static final float X_RAISE_DEG       = 56f;
    private static final float ROLL_EDGE_DEG     = 10f;
    private static final float PITCH_EDGE_DEG    = 10f;
    private static final float RECOIL_X_DEG      = 6f;

    private static final float LIFT_Y = 0.16f;
    private static final float PUSH_Z = -0.06f;

    /**
     * Countdown for one strike: spawned limits the impact effect to once per started strike, and
     * success picks flames over sparks.
     */
    private static final class State {
        int remaining;
        boolean spawned;
        boolean success;
        State(int ticks, boolean success) { this.remaining = ticks; this.success = success; }
    }

    /**
     * Replaces any strike already running for this entity, so a repeat call restarts from phase 0
     * and lets the effect fire again.
     */
    public static void startFor(int entityId, boolean success) {
        STATES.put(entityId, new State(DURATION_TICKS, success));
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post e) {
        if (STATES.isEmpty()) return;
        // Each entry loses one tick per client tick and is removed on reaching zero, so an
        // unrestarted strike stays in the map for exactly DURATION_TICKS ticks.
        STATES.int2ObjectEntrySet().removeIf(en -> {
            State s = en.getValue();
            if (s.remaining > 0) s.remaining--;
            return s.remaining <= 0;
        });
    }

    /**
     * The arm angles already on the model are read as the base pose and then overwritten. Nothing
     * is changed, and no effect spawns, when no strike is active for this player or either hand
     * lacks Flint.
     */
    public static void applyPoseIfActive(HumanoidModel<?> model, AbstractClientPlayer player) {
        State st = STATES.get(player.getId());
        if (st == null || st.remaining <= 0) return;
        // Only animate when both hands hold Flint
        if (!player.getMainHandItem().is(Items.FLINT) || !player.getOffhandItem().is(Items.FLINT)) return;

        float partial = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // Worked example: remaining 4 with partial 0.5 gives 1 - 3.5/9 ≈ 0.61, just before
        // STRIKE_T, and the partial tick makes the phase advance smoothly between ticks.
        float phase = 1f - (st.remaining - partial) / (float) DURATION_TICKS;
        phase = Mth.clamp(phase, 0f, 1f);

        // Fire VFX once the impact phase is reached, even if the animation is still finishing.
        if (!st.spawned && phase >= STRIKE_T) {
            st.spawned = true;
            // Fires on the first rendered frame whose phase reaches 0.62, which can fall between
            // ticks; the flag stops repeat spawns on later frames.
            spawnImpactVFXAtPlayer(player, partial, st.success);
        }

        // Base (vanilla) angles captured post setupAnim
        Angles baseR = new Angles(model.rightArm.xRot, model.rightArm.yRot, model.rightArm.zRot);
        Angles baseL = new Angles(model.leftArm.xRot,  model.leftArm.yRot,  model.leftArm.zRot);

        Angles right = computeArmAngles(true,  phase, baseR);
        Angles left  = computeArmAngles(false, phase, baseL);

        model.rightArm.xRot = right.xRot; model.rightArm.yRot = right.yRot; model.rightArm.zRot = right.zRot;
        model.leftArm.xRot  = left.xRot;  model.leftArm.yRot  = left.yRot;  model.leftArm.zRot  = left.zRot;
        model.attackTime = 0f;
    }

    private record Angles(float xRot, float yRot, float zRot) {}

    /** Arm angles for the given animation phase, blending between windup, impact, recoil and the base pose. */
    private static Angles computeArmAngles(boolean right, float phase, Angles base) {
        // Mirrors yaw and roll between the arms, while x gets a small per-side offset, so the
        // windup xRot is -41.2 degrees on the right arm and -37.2 degrees on the left.
        float s = right ? +1f : -1f; // mirror left side

        // Windup pose
        Angles preImpact = new Angles(
                deg(-39.2f) + deg(-2.0f * s),
                deg(-13.5f * s),
                deg(-6.0f * s)
        );

        // Strike pose
        Angles impact = new Angles(
                deg(-X_RAISE_DEG) + deg(-3.5f * s),
                deg(-YAW_TO_CENTER_DEG * s),
                deg(-ROLL_EDGE_DEG * s)
        );

        // Recoil pose
        Angles recoil = new Angles(
                deg(-X_RAISE_DEG + RECOIL_X_DEG),
                deg(-YAW_TO_CENTER_DEG * s * 0.55f),
                deg(-ROLL_EDGE_DEG * s * 0.55f)
        );

        // Segment timing
        if (phase <= WINDUP_T) {
            float u = phase / WINDUP_T;
            // Eases out from the arm's current pose, so most of the windup movement happens early.
            float w = easeOutCubic(u);
            return lerpAngles(base, preImpact, w);

        } else if (phase <= STRIKE_T) {
            float u = (phase - WINDUP_T) / (STRIKE_T - WINDUP_T);
            // Worked example: phase 0.5 gives u ≈ 0.556 and w ≈ 0.053, so the arm stays near the
            // windup pose until late in this segment and then snaps to impact.
            float w = easeInQuint(u); // accelerating curve
            return lerpAngles(preImpact, impact, w);

        } else if (phase <= IMPACT_HOLD_T) {
            // Hold at impact with a small micro motion
            float u = (phase - STRIKE_T) / (IMPACT_HOLD_T - STRIKE_T);
            // Only zRot moves during the hold, by up to 1.5 degrees, and the bump is zero at both
            // ends, so this segment joins its neighbours without a jump.
            float bump = bump01(u);
            return new Angles(impact.xRot, impact.yRot, impact.zRot + deg(s * -1.5f) * bump);

        } else if (phase <= RECOIL_T) {
            float u = (phase - IMPACT_HOLD_T) / (RECOIL_T - IMPACT_HOLD_T);
            float w = easeOutCubic(u);
            return lerpAngles(impact, recoil, w);

        } else {
            float u = (phase - RECOIL_T) / (1.0f - RECOIL_T);
            float w = easeOutCubic(u);
            // Ends on the live base pose, so at phase 1 the arm sits exactly where the normal
            // animation placed it.
            return lerpAngles(recoil, base, w);
        }
    }

    private static Angles lerpAngles(Angles a, Angles b, float w) {
        return new Angles(Mth.lerp(w, a.xRot, b.xRot),
                Mth.lerp(w, a.yRot, b.yRot),
                Mth.lerp(w, a.zRot, b.zRot));
    }
    /**
     * Model rotations are in radians, so 56 degrees becomes about 0.977.
     */
    private static float deg(float d) { return (float) (d * Math.PI / 180.0); }

    /**
     * Gives a fast start and a slow finish, so x = 0.5 gives 0.875.
     */
    private static float easeOutCubic(float x) { float inv = 1f - x; return 1f - inv * inv * inv; }
    private static float easeInQuint(float x) { return x * x * x * x * x; }

    /** Small 0→1→0 bump using smoothstep; good for a subtle hit cue. */
    private static float bump01(float u) {
        u = Mth.clamp(u, 0f, 1f);
        float s = u * u * (3f - 2f * u);
        // Smoothstep followed by 4s(1-s) peaks at 1 when u is 0.5 and returns 0 at u = 0 and u =
        // 1.
        return 4f * s * (1f - s);
    }

    // ===== VFX helpers =====

    /** Spawns the strike effect in front of the player's eyes: flames on success, sparks and a sound otherwise. */
    private static void spawnImpactVFXAtPlayer(AbstractClientPlayer player, float partial, boolean success) {
        Level level = player.level();
        Vec3 eye = player.getEyePosition(partial);
        Vec3 look = player.getViewVector(partial).normalize();

        // The last offset is along the world z axis, not the view, so it shifts the point the same
        // way whichever direction the player faces.
        Vec3 p = eye
                .add(look.scale(0.58))            // forward along look
                .add(0.0, 0.152f, 0.0)            // lift
                .add(0.0, 0.0, -0.048f);          // world-z offset

        Vec3 worldUp = new Vec3(0, 1, 0);
        Vec3 sideVec = look.cross(worldUp);
        // Looking straight up or down makes the cross product nearly zero, so the world x axis
        // stands in rather than normalizing a near-zero vector.
        if (sideVec.lengthSqr() < 1e-4) sideVec = new Vec3(1, 0, 0);
        boolean rightHanded = (player.getMainArm() == HumanoidArm.RIGHT);
        // Flipped by main arm, so the side the sparks favour mirrors for left-handed players.
        sideVec = sideVec.normalize().scale(rightHanded ? 1.0 : -1.0);

        if (success) {
            // Small rising flames
            int fireCount = 2 + level.random.nextInt(2);
            // Two or three flames start 0.035 below the point and rise at 0.018 plus 0.004 per
            // flame, with horizontal jitter within ±0.005.
            double flameY = p.y - 0.035;
            for (int i = 0; i < fireCount; i++) {
                double ex = (level.random.nextDouble() - 0.5) * 0.01;
                double ez = (level.random.nextDouble() - 0.5) * 0.01;
                double ey = 0.018 + i * 0.004;
                level.addParticle(ParticleTypes.SMALL_FLAME, p.x, flameY, p.z, ex, ey, ez);
            }
        } else {
            // Electric sparks burst
            int sparkCount = 6 + level.random.nextInt(4);
            for (int i = 0; i < sparkCount; i++) {
                // The axis for each spark leans mostly sideways, partly forward and slightly up,
                // with random weights, before it is normalized.
                Vec3 axis = sideVec.scale(0.85 + level.random.nextDouble() * 0.35)
                        .add(look.scale(0.25 + level.random.nextDouble() * 0.20))
                        .add(0.0, 0.05 + level.random.nextDouble() * 0.04, 0.0)
                        .normalize();
                // About 30% of sparks are thrown toward the opposite side.
                if (level.random.nextDouble() < 0.3) axis = axis.scale(-1);
                // Directions spread within 55 degrees of the axis, at speeds from 0.10 to 0.22.
                Vec3 dir = randomDirInCone(level.random, axis, Math.toRadians(55));
                double speed = 0.10 + level.random.nextDouble() * 0.12;
                Vec3 v = dir.scale(speed);
                level.addParticle(ParticleTypes.ELECTRIC_SPARK, p.x, p.y, p.z, v.x, v.y, v.z);
            }

            // Plays only on this client at the strike point, at volume 0.32 and pitch 2.0, with no
            // distance delay.
            level.playLocalSound(p.x, p.y, p.z,
                    SoundEvents.FLINTANDSTEEL_USE, SoundSource.PLAYERS,
                    0.32f, 2.0f, false);
        }
    }

    private static Vec3 randomDirInCone(RandomSource r, Vec3 axis, double coneHalfAngleRad) {
        Vec3 a = axis.normalize();
        // Picks a helper axis that is not nearly parallel to a, so the cross products stay well
        // defined and tan, bit and a form an orthonormal basis.
        Vec3 ortho = Math.abs(a.x) < 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 tan = a.cross(ortho).normalize();
        Vec3 bit = a.cross(tan).normalize();

        double cosMax = Math.cos(coneHalfAngleRad);
        // Drawing the cosine uniformly between cos 55° ≈ 0.574 and 1 spreads directions evenly
        // over the cone's cap instead of bunching them at the axis.
        double cosT = cosMax + r.nextDouble() * (1.0 - cosMax);
        double sinT = Math.sqrt(Math.max(0.0, 1.0 - cosT * cosT));
        double phi = r.nextDouble() * (Math.PI * 2);

        return tan.scale(Math.cos(phi) * sinT)
                .add(bit.scale(Math.sin(phi) * sinT))
                .add(a.scale(cosT))
                .normalize();
    }
}
