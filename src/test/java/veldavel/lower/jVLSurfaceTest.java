/*
 * Tests surface buffers chosen by a jVLBufferType flag mask: allocation and initial clearing,
 * clearing with stored clear values, attach and release, and clamping of the clip rectangle. It
 * also checks clears limited to that rectangle and sizing from an applet. The buffers are
 * row-major with one entry per pixel, so on a 4-wide surface pixel (x, y) is at y * 4 + x.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.Rectangle;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veldavel.consts.jVLBufferType;

/** Job 5: surfaces, their buffers, clear values and clip region. */
class jVLSurfaceTest {

    @Test
    void createAllocatesAndClearsTheFlaggedBuffers() {
        // 4 × 3 = 12 entries for each flagged buffer; stencil was not flagged, so it stays null.
        jVLSurface s = new jVLSurface(4, 3, jVLBufferType.PIXEL | jVLBufferType.Z);
        assertEquals(12, s.getPixelBuffer().length);
        assertEquals(12, s.getZBuffer().length);
        assertNull(s.getStencilBuffer());
        assertEquals(0xff000000, s.getPixelBuffer()[11]);

        s.setClearColor(0x00336699);
        s.setClearDepth(1.5f);
        s.setClearStencil((byte) 7);
        s.attach(jVLBufferType.STENCIL | jVLBufferType.PIXEL);
        int[] pixels = s.getPixelBuffer();
        s.clear(jVLBufferType.PIXEL | jVLBufferType.STENCIL);
        assertSame(pixels, s.getPixelBuffer());
        // The clear colour has alpha 00, yet the cleared pixel reads 0xff336699, so clearing
        // forces the alpha to ff. It writes into the existing array.
        assertEquals(0xff336699, pixels[5]);
        assertEquals(7, s.getStencilBuffer()[11]);
        // Z was not in the clear mask, so the 1.5 clear depth was never written.
        assertEquals(0, s.getZBuffer()[0]);

        s.release(jVLBufferType.Z | jVLBufferType.STENCIL);
        assertNull(s.getZBuffer());
        assertNull(s.getStencilBuffer());
        // Clearing a released buffer does nothing and leaves the pixel array in place.
        s.clear(jVLBufferType.Z);
        assertSame(pixels, s.getPixelBuffer());
    }

    @Test
    void clipRegionIsClampedAndClearedAlone() {
        jVLSurface s = new jVLSurface(4, 3, jVLBufferType.PIXEL | jVLBufferType.Z);
        s.setClipRegion(-1, 1, 3, 10);
        // x = −1 is clamped to 0, so the width loses the cut column (3 − 1 = 2). A height of 10
        // from row 1 is cut to the 2 remaining rows.
        assertEquals(new Rectangle(0, 1, 2, 2), s.getClipRegion());
        s.setClearColor(0xffffff);
        s.setClearDepth(2);
        s.clearClipRegion(jVLBufferType.PIXEL);
        int[] p = s.getPixelBuffer();
        // The region covers x 0–1 and rows 1–2, i.e. indices 4, 5, 8 and 9. Index 1 (row 0) and
        // index 6 (x = 2) stay black.
        assertEquals(0xff000000, p[1]);
        assertEquals(0xffffffff, p[4]);
        assertEquals(0xffffffff, p[9]);
        assertEquals(0xff000000, p[6]);
        // Only the pixel buffer was named, so depth keeps 0 despite a clear depth of 2.
        assertEquals(0, s.getZBuffer()[4]);

        // x = 5 lies beyond the 4-pixel width, so the clip is empty and the clear writes nothing.
        s.setClipRegion(5, 0, 2, 2);
        s.clearClipRegion(jVLBufferType.PIXEL);
        assertEquals(0xff000000, p[0]);

        s.create(4, 3, jVLBufferType.PIXEL);
        // Re-creating the surface resets the clip to the full size.
        assertEquals(new Rectangle(0, 0, 4, 3), s.getClipRegion());
    }

    /**
     * JUnit provides a fresh temporary directory, which is passed to AppletHost.applet.
     */
    @TempDir
    File folder;

    @Test
    void surfaceAndViewportTakeTheAppletsSize() throws Exception {
        Applet applet = AppletHost.applet(folder);
        applet.setSize(8, 6);
        jVLSurface s = new jVLSurface(applet, jVLBufferType.Z);
        assertEquals(8, s.getWidth());
        assertEquals(6, s.getHeight());
        // 8 × 6 = 48 depth entries, taken from the applet's size.
        assertEquals(48, s.getZBuffer().length);
        jVLViewport v = new jVLViewport(applet, 1, 100);
        assertEquals(new Rectangle(0, 0, 8, 6), new Rectangle(v.x, v.y, v.width, v.height));
    }
}
