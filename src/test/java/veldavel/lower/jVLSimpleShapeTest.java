/*
 * Exercises the shape generator: each generate call must fill the mesh with known vertex and index
 * counts, a known bounding box, and set normals and colours. One jVLSimpleShape is reused, so each
 * call replaces the previous mesh. A top radius of zero must yield a cone, and rejected arguments
 * must return false and keep the old arrays.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;
import static veldavel.lower.jVLSimpleMeshTest.assertBox;

import org.junit.jupiter.api.Test;

/** Job 10: generated shapes. */
class jVLSimpleShapeTest {

    static final float EPS = 1e-5f;

    /**
     * Checks both array lengths and that every index names an existing vertex, so no triangle can
     * point past the vertex array.
     */
    static void assertCounts(jVLSimpleMesh m, int vertices, int indices) {
        assertEquals(vertices, m.getVertices().length);
        assertEquals(indices, m.getIndices().length);
        for (int i : m.getIndices()) assertTrue(i >= 0 && i < vertices);
    }

    @Test
    void shapesHaveTheirCountsAndSizes() {
        jVLSimpleShape s = new jVLSimpleShape();
        assertTrue(s.generateBox(2, 4, 6));
        // 8 corners and 6 faces × 2 triangles × 3 indices = 36.
        assertCounts(s, 8, 36);
        // Sizes 2, 4 and 6 give half-extents 1, 2 and 3 about the origin.
        assertBox(s, -1, -2, -3, 1, 2, 3);
        jVLVertex corner = s.getVertices()[0];
        // The first corner carries one diagonal normal into the positive octant rather than a
        // per-face normal, and it must have unit length.
        assertTrue(corner.nx > 0 && corner.ny > 0 && corner.nz > 0);
        assertEquals(1, corner.nx * corner.nx + corner.ny * corner.ny + corner.nz * corner.nz, EPS);
        assertEquals(0xffffffff, s.getVertices()[0].color);
        assertEquals(0x00ffffff, s.getVertices()[0].bkcolor);

        assertTrue(s.generateCylinder(1, 2, 4, 8, 2));
        // With 8 segments and 2 rows, each cap has 8 rim vertices plus a centre, and the side has
        // 3 rows of 8. That gives 8 triangles per cap (24 indices) and 8 × 2 × 2 triangles on the
        // side (96 indices).
        assertCounts(s, 9 + 9 + 24, 24 + 24 + 96);
        assertBox(s, -2, -2, -2, 2, 2, 2);
        // The bottom cap comes first with its normal facing down, and the top cap starts at vertex
        // 9 facing up.
        assertEquals(-1, s.getVertices()[0].ny, EPS);
        assertEquals(1, s.getVertices()[9].ny, EPS);

        assertTrue(s.generateSphere(2, 4, 2));
        // 12 vertices and 48 indices, i.e. 16 triangles; the box is the radius in every direction.
        assertCounts(s, 12, 48);
        assertBox(s, -2, -2, -2, 2, 2, 2);

        assertTrue(s.generateTorus(1, 3, 3, 4));
        // The extent in x and z is 3 + 1 = 4. Only three steps round the tube of radius 1 place
        // its highest and lowest points at ±sin 60° instead of ±1.
        assertCounts(s, 12, 72);
        assertBox(s, -4, -(float) Math.sin(Math.PI / 3), -4, 4, (float) Math.sin(Math.PI / 3), 4);

        assertTrue(s.generatePolygon(2, 4));
        assertCounts(s, 4, 6);
        // For a square with side 2 the circumradius is 2 / (2 sin 45°) = √2, and vertex 0 lies on
        // +y. The two triangles use 6 indices.
        assertEquals((float) Math.sqrt(2), s.getVertices()[0].y, EPS);
        assertEquals(1, s.getVertices()[0].nz, EPS);

        assertTrue(s.generatePolygon(1, 3)); // every edge has the side asked for
        jVLVertex[] v = s.getVertices();
        assertEquals(1, Math.hypot(v[1].x - v[0].x, v[1].y - v[0].y), EPS);
    }

    @Test
    void coneWhenARadiusIsZero() {
        jVLSimpleShape s = new jVLSimpleShape();
        // Six segments and one row: caps of 6 rim vertices plus a centre occupy 0–6 and 7–13, and
        // the side starts at 14 with rows of 6.
        assertTrue(s.generateCylinder(1, 0, 2, 6, 1));
        jVLVertex[] v = s.getVertices();
        for (int i = 0; i < 6; i++) {
            assertEquals(0, v[7 + i].x, EPS); // the top cap shrinks to its centre
            assertEquals(0, v[14 + 6 + i].z, EPS); // and so does the top row of the side
        }
        float sin60 = (float) Math.sin(Math.PI / 3);
        // With six segments the rim reaches z = ±1 but only x = ±sin 60°; height 2 spans y from −1
        // to 1.
        assertBox(s, -sin60, -1, -1, sin60, 1, 1);
    }

    @Test
    void outOfRangeArgumentsLeaveTheMeshUntouched() {
        jVLSimpleShape s = new jVLSimpleShape();
        // Builds a mesh first so that the rejected calls below have something to leave unchanged.
        s.generatePolygon(1, 3);
        jVLVertex[] vertices = s.getVertices();
        int[] indices = s.getIndices();
        // Zero or negative sizes are rejected. So are fewer than 3 segments or torus steps, a
        // cylinder with no rows, and a sphere whose last count is below 2.
        assertFalse(s.generateBox(0, 1, 1));
        assertFalse(s.generateBox(1, 1, -1));
        assertFalse(s.generateCylinder(-1, 1, 1, 3, 1));
        assertFalse(s.generateCylinder(1, 1, 0, 3, 1));
        assertFalse(s.generateCylinder(1, 1, 1, 2, 1));
        assertFalse(s.generateCylinder(1, 1, 1, 3, 0));
        assertFalse(s.generateSphere(0, 3, 2));
        assertFalse(s.generateSphere(1, 2, 2));
        assertFalse(s.generateSphere(1, 3, 1));
        assertFalse(s.generateTorus(0, 1, 3, 3));
        assertFalse(s.generateTorus(1, 0, 3, 3));
        assertFalse(s.generateTorus(1, 1, 2, 3));
        assertFalse(s.generateTorus(1, 1, 3, 2));
        assertFalse(s.generatePolygon(0, 3));
        assertFalse(s.generatePolygon(1, 2));
        // The same array objects, not just equal contents, so no rejected call replaced the mesh.
        assertSame(vertices, s.getVertices());
        assertSame(indices, s.getIndices());
    }
}
