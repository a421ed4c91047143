package net.minecraft.client.renderer;

/** Stand-in for the vertex buffers a frame draws into; nothing is drawn, so it holds none. */
public interface MultiBufferSource {
    /** Stand-in for the buffer source of one frame. */
    class BufferSource implements MultiBufferSource {
    }
}
