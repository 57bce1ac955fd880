/*
 * Checks the editing methods of jVLSimpleMesh on a 2x2x2 box from generateBox and on hand-built
 * triangles, mostly by reading the bounding box afterwards through assertBox. Covered are the
 * rotations, matrix transform, translate and scale with their effect on normals, turnover,
 * appending one mesh to another, and setGeometry, colours, normals and refreshing the bounding
 * box. Several of these are also expected to return false on an empty jVLSimpleMesh.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 9: editing a mesh. */
class jVLSimpleMeshTest {

    static final float EPS = 1e-5f;

    /**
     * The box is centred on the origin and spans -1 to 1 on each axis.
     */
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
        // Shifted to x 0..2 and turned a quarter about Y, x 0..2 becomes z -2..0.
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

    @Test
    void rotationsTurnVerticesAndNormals() {
        jVLSimpleShape s = box();
        s.translate(1, 0, 0);
        s.rotateZ((float) Math.PI / 2);
        // Starting from x 0..2: rotateZ moves it to y 0..2, rotateX then to z 0..2, and rotateY
        // then to x 0..2.
        assertBox(s, -1, 0, -1, 1, 2, 1);
        s.rotateX((float) Math.PI / 2);
        assertBox(s, -1, -1, 0, 1, 1, 2);
        s.rotateY((float) Math.PI / 2);
        assertBox(s, 0, -1, -1, 2, 1, 1);
        jVLVertex v = s.vertices[0];
        // The normals stay of unit length after turning.
        assertEquals(1, v.nx * v.nx + v.ny * v.ny + v.nz * v.nz, EPS);
        assertFalse(new jVLSimpleMesh().rotateX(1));
        assertFalse(new jVLSimpleMesh().rotateYawPitchRoll(1, 0, 0));
    }

    @Test
    void translateAndScaleKeepUnitNormals() {
        jVLSimpleShape s = box();
        s.translate(1, 2, 3);
        assertBox(s, 0, 1, 2, 2, 3, 4);
        s.scale(2, 1, 0.5f);
        // Scaling (2, 1, 0.5) takes x 0..2 to 0..4 and z 2..4 to 1..2.
        assertBox(s, 0, 1, 1, 4, 3, 2);
        jVLVertex v = s.vertices[0];
        assertEquals(1, v.nx * v.nx + v.ny * v.ny + v.nz * v.nz, EPS);
        // The normal is renormalised, and after z is squeezed its z part is expected to exceed its
        // x part.
        assertTrue(v.nz > v.nx);
        assertFalse(new jVLSimpleMesh().translate(1, 0, 0));
    }

    @Test
    void turnoverReversesFacesAndNormals() {
        jVLSimpleShape s = box();
        float nx = s.vertices[0].nx;
        assertTrue(s.turnover());
        // Each face's winding is reversed.
        assertArrayEquals(new int[] { 0, 2, 1, 0, 3, 2 }, java.util.Arrays.copyOf(s.indices, 6));
        assertEquals(-nx, s.vertices[0].nx, EPS);
        s.generateNormals();
        // Recomputing normals from the reversed faces keeps the flipped direction, so turnover and
        // generateNormals agree.
        assertEquals(-nx, s.vertices[0].nx, EPS);
        assertFalse(new jVLSimpleMesh().turnover());
    }

    @Test
    void addSimpleMeshShiftsTheAddedIndices() {
        jVLSimpleShape a = new jVLSimpleShape(), b = new jVLSimpleShape();
        a.generatePolygon(1, 4);
        b.generatePolygon(1, 3);
        b.translate(0, 0, 5);
        jVLVertex[] bv = b.vertices;
        assertTrue(a.addSimpleMesh(b));
        assertEquals(7, a.vertices.length);
        assertSame(bv[0], a.vertices[4]);
        // b's indices 0, 1, 2 are shifted by a's four vertices to 4, 5, 6, and b's vertex objects
        // are taken over, not copied.
        assertArrayEquals(new int[] { 0, 1, 2, 0, 2, 3, 4, 5, 6 }, a.indices);
        assertEquals(5, a.getBoundingBox().max.z, EPS);

        jVLSimpleMesh empty = new jVLSimpleMesh();
        assertTrue(empty.addSimpleMesh(b));
        // Adding into an empty mesh takes b's vertex array itself.
        assertSame(bv, empty.vertices);
        assertFalse(empty.addSimpleMesh(null));
        // Appending null or an empty mesh is refused.
        assertFalse(empty.addSimpleMesh(new jVLSimpleMesh()));
    }

    @Test
    void geometryColorsNormalsAndBoundingBox() {
        jVLVertex[] vs = new jVLVertex[3];
        for (int i = 0; i < 3; i++) vs[i] = new jVLVertex();
        vs[1].x = 2;
        vs[2].y = 3;
        jVLSimpleMesh m = new jVLSimpleMesh();
        // Without indices the geometry is refused, and normals and colours then fail for lack of
        // geometry.
        assertFalse(m.setGeometry(vs, null));
        assertFalse(m.generateNormals());
        assertFalse(m.setColor(1));
        assertTrue(m.setGeometry(vs, new int[] { 0, 1, 2 }));
        assertBox(m, 0, 0, 0, 2, 3, 0);
        assertTrue(m.generateNormals());
        // The triangle lies in z = 0, so its normal is expected to be (0, 0, 1).
        assertEquals(1, vs[2].nz, EPS);
        assertTrue(m.setColor(0x11223344));
        assertTrue(m.setBackColor(0x55667788));
        assertEquals(0x11223344, vs[2].color);
        assertEquals(0x55667788, vs[0].bkcolor);

        // The array is edited in place, and setVertices leaves the bounding box stale until
        // updateBoundingBox runs.
        vs[0].z = -7;
        assertTrue(m.setVertices(vs));
        assertEquals(0, m.getBoundingBox().min.z, EPS);
        assertTrue(m.updateBoundingBox());
        assertEquals(-7, m.getBoundingBox().min.z, EPS);
        assertFalse(new jVLSimpleMesh().updateBoundingBox());
    }
}
