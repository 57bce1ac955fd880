/*
 * Checks that jVLWrap.project writes texture coordinates into each vertex's u and v arrays at a
 * chosen level, for kinds 1–4. It covers default placement and placement set by setWrap. The
 * arrays must grow to reach the level and keep earlier levels. A bad kind, a bad level or a null
 * vertex array must make project return false.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 8: texture coordinates projected onto vertices. */
class jVLWrapTest {

    /**
     * Looser than the other tests' 1e-5 tolerance, since these results pass through trigonometry.
     */
    static final float EPS = 1e-4f;

    /**
     * Sets only the position; the u and v arrays are left to project to create.
     */
    static jVLVertex vertex(float x, float y, float z) {
        jVLVertex v = new jVLVertex();
        v.x = x;
        v.y = y;
        v.z = z;
        return v;
    }

    @Test
    void planarCylindricalAndSphericalProjections() {
        jVLWrap wrap = new jVLWrap();
        jVLVertex[] vs = { vertex(0.25f, -0.5f, 3), vertex(1, 0, 0), vertex(0, 1, 0) };
        assertTrue(wrap.project(1, vs, 0));
        // With the default placement, x = 0.25 gives u = 0.75 and y = −0.5 gives v = 0.
        assertEquals(0.75f, vs[0].u[0], EPS);
        assertEquals(0, vs[0].v[0], EPS);
        assertTrue(wrap.project(2, vs, 1));
        assertEquals(0.75f, vs[1].u[1], EPS);
        assertEquals(0.5f, vs[1].v[1], EPS);
        assertTrue(wrap.project(3, vs, 2));
        assertEquals(0.5f, vs[2].u[2], EPS);
        assertEquals(0, vs[2].v[2], EPS);
        // (1, 0, 0) lands a quarter (0.25) away from the u = 0.5 that (0, 1, 0) received.
        assertEquals(0.25f, vs[1].u[2] - 0.5f, EPS);

        jVLMatrix view = new jVLMatrix();
        view.identity();
        wrap.setWrap(view, new jVLVector(1, 0, 0), new jVLVector(0, 2, 0), new jVLVector(-3, 0, 0),
            0, 0.5f, 2, 1);
        // After setWrap, the same vertex (0.25, −0.5, 3) maps to u = −3 and v = 0.25.
        assertTrue(wrap.project(1, vs, 0)); // u follows y, v follows -x
        assertEquals(-3, vs[0].u[0], EPS);
        assertEquals(0.25f, vs[0].v[0], EPS);
    }

    @Test
    void sphericalReflectanceFacesTheViewer() {
        jVLWrap wrap = new jVLWrap();
        jVLMatrix view = new jVLMatrix();
        view.identity();
        wrap.setWrap(view, new jVLVector(), new jVLVector(1, 0, 0), new jVLVector(0, 1, 0), 0.5f, 0.5f, 1, 1);
        // Both vertices share one position but differ in normal: the first faces straight back
        // along −z.
        jVLVertex[] vs = { vertex(0, 0, 1), vertex(0, 0, 1) };
        vs[0].nz = -1;
        vs[1].nx = 0.6f;
        vs[1].nz = -0.8f;
        assertTrue(wrap.project(4, vs, 0));
        // A normal aimed straight at the viewer maps to the texture centre.
        assertEquals(0.5f, vs[0].u[0], EPS);
        assertEquals(0.5f, vs[0].v[0], EPS);
        assertEquals(0.8f, vs[1].u[0], EPS); // 0.5 + nx / 2: the normal tilts right, so does u
        assertEquals(0.5f, vs[1].v[0], EPS);
    }

    @Test
    void arraysGrowKeepingEarlierLevels() {
        jVLWrap wrap = new jVLWrap();
        jVLVertex[] vs = { vertex(0.25f, 0, 0) };
        wrap.project(1, vs, 0);
        wrap.project(1, vs, 0);
        // Projecting twice at level 0 does not grow the array.
        assertEquals(1, vs[0].u.length);
        vs[0].x = 0;
        wrap.project(1, vs, 2);
        assertEquals(3, vs[0].u.length);
        // Level 0 keeps the 0.75 from the earlier x = 0.25, level 1 is filled with 0, and level 2
        // holds 0.5 for the new x = 0.
        assertEquals(0.75f, vs[0].u[0], EPS);
        assertEquals(0, vs[0].u[1], EPS);
        assertEquals(0.5f, vs[0].u[2], EPS);
        wrap.project(1, vs, 1);
        // Writing a lower level does not shrink the arrays.
        assertEquals(3, vs[0].u.length);

        // Kind 0, kind 5 at level 4, and a null array all return false; u keeps length 3, so no
        // level 4 was allocated.
        assertFalse(wrap.project(0, vs, 0));
        assertFalse(wrap.project(5, vs, 4));
        assertFalse(wrap.project(1, null, 0));
        assertEquals(3, vs[0].u.length);
    }
}
