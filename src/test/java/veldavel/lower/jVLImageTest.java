/*
 * Checks jVLImage loading through AppletHost. Small PNGs written to a temporary folder are read as
 * colour, then a second file of the same size supplies alpha. A size mismatch and missing files
 * must be refused without changing the loaded pixels.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: images loaded from the applet's code base. */
class jVLImageTest {

    @TempDir
    File folder;

    @Test
    void loadImageAndAlphaFromTheCodeBase() throws Exception {
        AppletHost.png(new File(folder, "rgb.png"), 3, 1, new int[] { 0x102030, 0x405060, 0x708090 });
        AppletHost.png(new File(folder, "grey.png"), 3, 1, new int[] { 0xFFFFFF, 0x000000, 0x1E3C5A });
        Applet applet = AppletHost.applet(folder);

        jVLImage image = new jVLImage();
        assertTrue(image.loadImage("rgb.png", applet));
        assertEquals(3, image.getWidth());
        assertEquals(1, image.getHeight());
        // Loaded pixels are ARGB with a full 0xFF alpha.
        assertArrayEquals(new int[] { 0xFF102030, 0xFF405060, 0xFF708090 }, image.getPixelBuffer());
        assertFalse(image.getAlphaChEnable());

        assertTrue(image.loadAlpha("grey.png", applet));
        // The alpha comes from each grey pixel's green byte: white gives 0xFF, black gives 0x00,
        // and 0x1E3C5A gives 0x3C.
        assertArrayEquals(new int[] { 0xFF102030, 0x00405060, 0x3C708090 }, image.getPixelBuffer());
        assertTrue(image.getAlphaChEnable());
    }

    @Test
    void loadAlphaRefusesAnotherSizeAndMissingFilesAreRefused() throws Exception {
        AppletHost.png(new File(folder, "a.png"), 2, 2, new int[] { 1, 2, 3, 4 });
        AppletHost.png(new File(folder, "b.png"), 2, 1, new int[] { 0xFFFFFF, 0xFFFFFF });
        Applet applet = AppletHost.applet(folder);

        jVLImage image = new jVLImage();
        assertTrue(image.loadImage("a.png", applet));
        assertFalse(image.loadAlpha("b.png", applet));
        // After the refused alpha load, the source pixel 1 still reads 0xFF000001.
        assertEquals(0xFF000001, image.getPixelBuffer()[0]);
        assertFalse(image.getAlphaChEnable());
        assertFalse(image.loadAlpha("missing.png", applet));
        assertFalse(new jVLImage().loadImage("missing.png", applet));
    }
}
