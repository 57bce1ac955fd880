package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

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
    void orthoFovMapsDepthOntoNearToFar() {
        jVLMatrix m = new jVLMatrix();
        m.orthoFov(20, 10, new jVLViewport(0, 0, 640, 480, 1, 101));
        assertEquals(1, project(m, 0, 0, 1).z, EPS);
        assertEquals(101, project(m, 0, 0, 101).z, EPS);
        jVLVector corner = project(m, 10, 5, 50);
        assertEquals(640, corner.x, EPS);
        assertEquals(0, corner.y, EPS);
    }
}
