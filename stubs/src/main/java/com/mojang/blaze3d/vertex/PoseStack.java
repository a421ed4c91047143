package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.joml.Quaternionf;

/**
 * Stand-in for blaze3d's pose stack: a stack of 4x4 transforms (translate, scale, rotate) that
 * nothing draws with; a run reads the current transform from {@link #last()}.
 */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}));
    }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void translate(float x, float y, float z) {
        last().multiply(new float[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    public void scale(float x, float y, float z) {
        last().multiply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void mulPose(Quaternionf q) {
        float xx = q.x * q.x, yy = q.y * q.y, zz = q.z * q.z;
        float xy = q.x * q.y, xz = q.x * q.z, yz = q.y * q.z;
        float xw = q.x * q.w, yw = q.y * q.w, zw = q.z * q.w;
        last().multiply(new float[] {
                1 - 2 * (yy + zz), 2 * (xy - zw), 2 * (xz + yw), 0,
                2 * (xy + zw), 1 - 2 * (xx + zz), 2 * (yz - xw), 0,
                2 * (xz - yw), 2 * (yz + xw), 1 - 2 * (xx + yy), 0,
                0, 0, 0, 1});
    }

    public void pushPose() { poses.addLast(new Pose(last().matrix())); }

    public void popPose() { poses.removeLast(); }

    public Pose last() { return poses.getLast(); }

    /** True when every push has been popped again. */
    public boolean clear() { return poses.size() == 1; }

    /** One entry of the stack: a row-major 4x4 matrix. */
    public static final class Pose {
        private final float[] m;

        Pose(float[] m) {
            this.m = m;
        }

        private void multiply(float[] r) {
            float[] result = new float[16];
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    float sum = 0;
                    for (int k = 0; k < 4; k++) sum += m[row * 4 + k] * r[k * 4 + col];
                    result[row * 4 + col] = sum;
                }
            }
            System.arraycopy(result, 0, m, 0, 16);
        }

        /** Host stand-in: a copy of the matrix, row-major. */
        public float[] matrix() { return m.clone(); }

        /** Host stand-in: where this transform puts the point (x, y, z). */
        public float[] transform(float x, float y, float z) {
            return new float[] {
                    m[0] * x + m[1] * y + m[2] * z + m[3],
                    m[4] * x + m[5] * y + m[6] * z + m[7],
                    m[8] * x + m[9] * y + m[10] * z + m[11]};
        }

        @Override public String toString() { return "Pose" + Arrays.toString(m); }
    }
}
