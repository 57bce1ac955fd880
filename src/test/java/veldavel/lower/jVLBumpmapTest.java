/*
 * Checks jVLBumpmap on PNG files written to a temporary folder and on maps built in memory. The
 * cases are loading a height map, the size rules of create, deriving normals from heights, and the
 * normal look-up under each filter. The step fixture is a 4x4 map with one raised column, so each
 * case can predict which normals tilt and which stay upright.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: bump maps, their normals and the normal look-up. */
class jVLBumpmapTest {

    static final float EPS = 1e-5f;

    @TempDir
    File folder;

    @Test
    void loadHeightmapShrinksToAPowerOfTwo() throws Exception {
        // A 300x2 horizontal grey ramp from 0 to 255, with both rows identical.
        int[] rgb = new int[300 * 2];
        for (int x = 0; x < 300; x++) {
            int grey = x * 255 / 299;
            rgb[x] = rgb[300 + x] = grey << 16 | grey << 8 | grey;
        }
        AppletHost.png(new File(folder, "height.png"), 300, 2, rgb);
        jVLBumpmap map = new jVLBumpmap();
        assertTrue(map.loadHeightmap("height.png", AppletHost.applet(folder)));
        // The width of 300 is expected to shrink to 256, while the height of 2 is kept.
        assertEquals(256, map.getWidth());
        assertEquals(2, map.getHeight());
        // Integer arithmetic gives 298*255/299 = 75990/299 = 254, the grey of source column 298,
        // which is expected at column 255.
        assertEquals(298 * 255 / 299, map.getHeightmap()[255], EPS);
        // The normal arrays hold one entry per texel, 256*2 = 512.
        assertEquals(256 * 2, map.getNormalX().length);
        assertFalse(new jVLBumpmap().loadHeightmap("missing.png", AppletHost.applet(folder)));
    }

    @Test
    void createTakesPowersOfTwoOnly() {
        jVLBumpmap map = new jVLBumpmap();
        // A 3 and a 0 are both refused, and a refused create leaves the height map null.
        assertFalse(map.create(3, 4));
        assertFalse(map.create(4, 0));
        assertNull(map.getHeightmap());
        assertTrue(map.create(4, 8));
        assertEquals(32, map.getHeightmap().length);
        // A fresh map is flat, so every normal points straight up along Y.
        assertEquals(1, map.getNormalY()[31], EPS);
        // generateNormals on a map that was never created returns false.
        assertFalse(new jVLBumpmap().generateNormals(1));
    }

    /** A 4x4 map whose column 1 stands 10 high. */
    static jVLBumpmap step() {
        jVLBumpmap map = new jVLBumpmap();
        map.create(4, 4);
        // Column 1 of every row is set to 10, and all other heights stay 0.
        for (int y = 0; y < 4; y++) map.getHeightmap()[y * 4 + 1] = 10;
        map.generateNormals(1);
        return map;
    }

    @Test
    void generateNormalsTiltsTowardsTheStep() {
        jVLBumpmap map = step();
        // With dx = -256 and dy = 655.36005, len ≈ 703.6, so the expected normal at column 0 is
        // about (-0.364, 0.931).
        float dx = 25.6f * -10, dy = 655.36005f, len = (float) Math.sqrt(dx * dx + dy * dy);
        assertEquals(dx / len, map.getNormalX()[0], EPS);
        assertEquals(dy / len, map.getNormalY()[0], EPS);
        // The expectations fit a forward difference: 0→1 rises 10, 1→2 falls 10 and 2→3 is flat,
        // so column 1 mirrors column 0 and column 2 stays at 0.
        assertEquals(-dx / len, map.getNormalX()[1], EPS); // wraps from column 3 to column 0
        // The rows are identical, so no normal leans along Z.
        assertEquals(0, map.getNormalZ()[0], EPS);
        assertEquals(0, map.getNormalX()[2], EPS);
        // With argument 0, the same heights are expected to give upright normals.
        map.generateNormals(0);
        assertEquals(1, map.getNormalY()[0], EPS);
    }

    @Test
    void getNormalVectorWithEitherFilter() {
        jVLBumpmap map = step();
        jVLVector n = new jVLVector();
        // The refused value leaves the filter at its default of 1.
        assertFalse(map.setFilter(3));
        assertEquals(1, map.getFilter());
        // A u of 0.3 on a width of 4 falls in column 1, and every row is equal, so the index-1
        // normal serves whatever row v = 1.1 selects.
        map.getNormalVector(n, 0.3f, 1.1f);
        assertEquals(map.getNormalX()[1], n.x, EPS);
        assertEquals(map.getNormalY()[1], n.y, EPS);

        assertTrue(map.setFilter(2));
        // A u of 0.125 is 0.5 texel, halfway between columns 0 and 1. Their X parts cancel, so the
        // blend is the normalised sum, which is straight up.
        map.getNormalVector(n, 0.125f, 0);
        jVLVector half = new jVLVector(map.getNormalX()[0] + map.getNormalX()[1],
            map.getNormalY()[0] + map.getNormalY()[1], 0);
        half.normalize();
        assertEquals(half.x, n.x, EPS);
        assertEquals(half.y, n.y, EPS);
        assertEquals(1, n.length(), EPS);
    }
}
