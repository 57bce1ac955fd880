/*
 * Checks jVLMatrix.lookAt, perspectiveFov and orthoFov by pushing points through each matrix and
 * dividing by w. lookAt is expected to put the eye at the origin and the target on +Z at its
 * distance. The projections are expected to place x and y in viewport pixels and z between the
 * viewport's near and far values.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;
import static veldavel.lower.jVLVectorTest.assertVector;

import org.junit.jupiter.api.Test;

/** Job 3: lookAt and the projections with a viewport. */
class jVLCameraTest {

    static final float EPS = 1e-3f;

    /** The point (x, y, z, 1) through m, divided by w. */
    static jVLVector project(jVLMatrix m, float x, float y, float z) {
        jVLVector4 p = new jVLVector4(x, y, z, 1).multiplyMatrix44(m);
        return new jVLVector(p.x / p.w, p.y / p.w, p.z / p.w);
    }

    @Test
    void lookAtPutsTheTargetAheadOnTheViewAxis() {
        jVLVector eye = new jVLVector(0, 10, 10), target = new jVLVector(), up = new jVLVector(0, 1, 0);
        jVLMatrix roll = new jVLMatrix(), upward = new jVLMatrix();
        roll.lookAt(eye, target, 0);
        upward.lookAt(eye, target, up);
        // The eye at (0, 10, 10) lies sqrt(200) ≈ 14.14 from the origin.
        float distance = (float) Math.sqrt(200);
        assertVector(0, 0, distance, project(roll, 0, 0, 0));
        assertVector(0, 0, distance, project(upward, 0, 0, 0));
        // The eye point itself maps to the origin of view space.
        assertVector(0, 0, 0, project(upward, 0, 10, 10));

        roll.lookAt(new jVLVector(0, 0, -10), target, 0);
        assertVector(0, 0, 10, project(roll, 0, 0, 0));
        // Looking from z = -10 towards +Z, world +X is expected to come out at view x = -1.
        assertVector(-1, 0, 10, project(roll, 1, 0, 0));
    }

    @Test
    void lookAtTurnsTheViewByRollOrUpVector() {
        jVLVector eye = new jVLVector(0, 0, 10), target = new jVLVector();
        jVLMatrix m = new jVLMatrix();
        m.lookAt(eye, target, 0);
        assertVector(0, 1, 10, project(m, 0, 1, 0));
        m.lookAt(eye, target, (float) Math.PI / 2);
        // A roll of a quarter turn sends world +Y to view -X.
        assertVector(-1, 0, 10, project(m, 0, 1, 0));
        // Passing +X as the up vector makes world +X the view's up direction.
        m.lookAt(eye, target, new jVLVector(1, 0, 0));
        assertVector(0, 1, 10, project(m, 1, 0, 0));
    }

    @Test
    void perspectiveFovMapsTheFrustumOntoTheViewport() {
        jVLMatrix m = new jVLMatrix();
        m.perspectiveFov((float) Math.PI / 2, new jVLViewport(10, 20, 640, 480, 1, 101));
        // A point on the axis lands at the viewport centre, 10 + 640/2 = 330 and 20 + 480/2 = 260,
        // with depth equal to its z of 1.
        assertVector(330, 260, 1, project(m, 0, 0, 1));
        assertVector(330, 260, 101, project(m, 0, 0, 101));
        // At a 90° field of view, the half-height at z = 50 is 50. The point (50, 37.5) keeps the
        // 640:480 aspect, so it lands on the right edge 650 and the top row 20.
        assertVector(650, 20, 99.98f, project(m, 50, 37.5f, 50));
    }

    @Test
    void orthoFovMapsDepthOntoNearToFar() {
        jVLMatrix m = new jVLMatrix();
        m.orthoFov(20, 10, new jVLViewport(0, 0, 640, 480, 1, 101));
        assertEquals(1, project(m, 0, 0, 1).z, EPS);
        assertEquals(101, project(m, 0, 0, 101).z, EPS);
        // A point at (10, 5) is expected at the right edge 640 and the top 0, so the first two
        // orthoFov arguments span 20 by 10 units centred on the axis.
        jVLVector corner = project(m, 10, 5, 50);
        assertEquals(640, corner.x, EPS);
        assertEquals(0, corner.y, EPS);
    }
}
