/*
 * Checks jVLPlane construction and copying, the shadow matrix that projects points from a light
 * onto a plane, and jVLSimpleShape.generateShadow, which builds a flattened copy of a transformed
 * mesh. Each expected point follows from similar triangles along the ray from the light.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;
import static veldavel.lower.jVLVectorTest.assertVector;

import org.junit.jupiter.api.Test;

/** Job 4: planes, the shadow matrix and shadow meshes. */
class jVLShadowTest {

    static final float EPS = 1e-5f;

    @Test
    void planeFromNormalAndPoint() {
        // d = -(n·p) = -(0·3 + 1·2 + 0·1) = -2.
        jVLPlane p = new jVLPlane(new jVLVector(0, 1, 0), new jVLVector(3, 2, 1));
        assertArrayEquals(new float[] { 0, 1, 0, -2 }, new float[] { p.a, p.b, p.c, p.d }, EPS);
        jVLPlane q = new jVLPlane(p);
        p.setPlane(1, 2, 3, 4);
        assertEquals(-2, q.d, EPS);
        // The copy made before setPlane keeps d = -2, and a copy made after carries 4.
        assertEquals(4, new jVLPlane(p).d, EPS);
    }

    @Test
    void shadowMatrixFlattensOntoThePlane() {
        jVLMatrix m = new jVLMatrix();
        jVLPlane ground = new jVLPlane(0, 1, 0, 0);
        m.shadow(new jVLVector4(0, 10, 0, 1), ground);
        // The ray from (0, 10, 0) through (1, 5, 0) reaches y = 0 at twice that offset, so x = 2.
        assertVector(2, 0, 0, jVLCameraTest.project(m, 1, 5, 0));
        m.shadow(new jVLVector4(0, 1, 0, 0), ground); // a light at infinity casts straight down
        assertVector(1, 0, 3, jVLCameraTest.project(m, 1, 5, 3));
        m.shadow(new jVLVector4(0, 10, 0, 1), new jVLPlane(0, 1, 0, -2)); // y = 2
        // The drop from 10 to 2 is 8 and to 4 is 6, so x scales by 8/6 and becomes 4/3.
        assertVector(4f / 3, 2, 0, jVLCameraTest.project(m, 1, 4, 0));
    }

    @Test
    void generateShadowFlattensAMesh() {
        jVLSimpleShape box = new jVLSimpleShape();
        box.generateBox(2, 2, 2);
        jVLMatrix lift = new jVLMatrix();
        lift.translation(0, 5, 0);
        jVLSimpleShape shadow = new jVLSimpleShape();
        // Corner (1, 1, 1) is lifted to (1, 6, 1). The plane (0, 2, 0, 0) is still y = 0, so the
        // factor is 10/(10 - 6) = 2.5, giving (2.5, 0, 2.5).
        assertTrue(shadow.generateShadow(box, lift, new jVLVector4(0, 10, 0, 1), new jVLPlane(0, 2, 0, 0)));

        // The index array is shared with the source mesh, not copied.
        assertSame(box.getIndices(), shadow.getIndices());
        jVLVertex v = shadow.getVertices()[0]; // corner (1, 6, 1)
        assertVector(2.5f, 0, 2.5f, new jVLVector(v.x, v.y, v.z));
        assertVector(0, 1, 0, new jVLVector(v.nx, v.ny, v.nz));
        assertEquals(0xff000000, v.color);
        // The source vertices are not moved.
        assertEquals(1, box.getVertices()[0].y, EPS);

        // Any null argument is refused, and the earlier shadow vertices stay in place.
        assertFalse(shadow.generateShadow(null, lift, new jVLVector4(), new jVLPlane()));
        assertFalse(shadow.generateShadow(box, null, new jVLVector4(), new jVLPlane()));
        assertFalse(shadow.generateShadow(box, lift, null, new jVLPlane()));
        assertFalse(shadow.generateShadow(box, lift, new jVLVector4(), null));
        assertSame(v, shadow.getVertices()[0]);
    }
}
