package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 9: editing a mesh. */
class jVLSimpleMeshTest {

    static final float EPS = 1e-5f;

    static jVLSimpleShape box() {
        jVLSimpleShape s = new jVLSimpleShape();
        s.generateBox(2, 2, 2);
        return s;
    }

    static void assertBox(jVLSimpleMesh mesh, float minX, float minY, float minZ,
            float maxX, float maxY, float maxZ) {
        jVLBoundingBox b = mesh.getBoundingBox();
        assertEquals(minX, b.min.x, EPS);
        assertEquals(minY, b.min.y, EPS);
        assertEquals(minZ, b.min.z, EPS);
        assertEquals(maxX, b.max.x, EPS);
        assertEquals(maxY, b.max.y, EPS);
        assertEquals(maxZ, b.max.z, EPS);
    }

    @Test
    void rotateYawPitchRollTurnsAsRotateY() {
        jVLSimpleShape a = box(), b = box();
        a.translate(1, 0, 0);
        b.translate(1, 0, 0);
        a.rotateYawPitchRoll((float) Math.PI / 2, 0, 0);
        b.rotateY((float) Math.PI / 2);
        assertBox(a, -1, -1, -2, 1, 1, 0);
        assertBox(b, -1, -1, -2, 1, 1, 0);
        assertEquals(b.vertices[0].nx, a.vertices[0].nx, EPS);
        assertEquals(b.vertices[0].nz, a.vertices[0].nz, EPS);
    }

    @Test
    void transformMovesTheVertices() {
        jVLSimpleShape s = box();
        jVLMatrix m = new jVLMatrix();
        m.translation(5, 0, 0);
        assertTrue(s.transform(m));
        assertBox(s, 4, -1, -1, 6, 1, 1);
        assertFalse(s.transform(null));
    }
}
