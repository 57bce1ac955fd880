/*
 * Checks the jVLMatrix builders by applying them to points with jVLVector4.multiplyMatrix44 and by
 * comparing all sixteen fields against matrices built another way. The rotations, rotationAxis and
 * rotationYawPitchRoll are pinned to the single-axis turns. The multiply order is pinned down with
 * a translation and a scaling.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;
import static veldavel.lower.jVLVectorTest.assertVector;

import org.junit.jupiter.api.Test;

/** Job 2: matrix builders. */
class jVLMatrixTest {

    static final float EPS = 1e-5f, HALF_PI = (float) Math.PI / 2;

    static jVLVector apply(jVLMatrix m, float x, float y, float z) {
        // The w component is dropped without dividing.
        return new jVLVector4(x, y, z, 1).multiplyMatrix44(m);
    }

    static void assertMatrix(jVLMatrix expected, jVLMatrix actual) {
        float[] e = { expected._00, expected._01, expected._02, expected._03, expected._10,
            expected._11, expected._12, expected._13, expected._20, expected._21, expected._22,
            expected._23, expected._30, expected._31, expected._32, expected._33 };
        float[] a = { actual._00, actual._01, actual._02, actual._03, actual._10, actual._11,
            actual._12, actual._13, actual._20, actual._21, actual._22, actual._23, actual._30,
            actual._31, actual._32, actual._33 };
        assertArrayEquals(e, a, EPS);
    }

    @Test
    void rotationsTurnCounterClockwise() {
        jVLMatrix m = new jVLMatrix();
        m.rotationX(HALF_PI);
        // A quarter turn about X sends +Y to +Z; below, Y sends +Z to +X and Z sends +X to +Y.
        assertVector(0, 0, 1, apply(m, 0, 1, 0));
        m.rotationY(HALF_PI);
        assertVector(1, 0, 0, apply(m, 0, 0, 1));
        m.rotationZ(HALF_PI);
        assertVector(0, 1, 0, apply(m, 1, 0, 0));
    }

    @Test
    void rotationAxisAndYawPitchRollMatchTheAxisRotations() {
        jVLMatrix axis = new jVLMatrix(), z = new jVLMatrix();
        // An axis of length 2 still gives the same matrix as rotationZ, so the axis length does
        // not matter.
        axis.rotationAxis(new jVLVector(0, 0, 2), 0.7f);
        z.rotationZ(0.7f);
        assertMatrix(z, axis);
        axis.rotationAxis(new jVLVector(1, 0, 0), 0.3f);
        z.rotationX(0.3f);
        assertMatrix(z, axis);

        jVLMatrix ypr = new jVLMatrix(), y = new jVLMatrix();
        ypr.rotationYawPitchRoll(0.4f, 0, 0);
        y.rotationY(0.4f);
        assertMatrix(y, ypr);
        // Yaw about Y turns (0, 0, 1) into (1, 0, 0), and the pitch about X then leaves it there.
        ypr.rotationYawPitchRoll(HALF_PI, HALF_PI, 0); // yaw first, then pitch
        assertVector(1, 0, 0, apply(ypr, 0, 0, 1));
    }

    @Test
    void translationScalingAndMultiplyOrder() {
        jVLMatrix t = new jVLMatrix(), s = new jVLMatrix();
        t.translation(1, 2, 3);
        s.scaling(2, 3, 4);
        // The left operand is applied first: the origin goes to (1, 2, 3), then scaling gives (2,
        // 6, 12). The reverse order only moves the origin to (1, 2, 3).
        assertVector(2, 6, 12, apply(t.multiply(s), 0, 0, 0));
        assertVector(1, 2, 3, apply(s.multiply(t), 0, 0, 0));
        assertVector(2, 3, 4, apply(s, 1, 1, 1));

        jVLMatrix i = new jVLMatrix();
        i.identity();
        // t is read again below, so multiply must leave t unchanged; otherwise t._32 would read
        // 12.
        assertMatrix(t, t.multiply(i));
        jVLMatrix copy = new jVLMatrix();
        copy.set(t);
        assertMatrix(t, copy);
        copy.zero();
        // A fresh jVLMatrix is expected to be all zeros.
        assertMatrix(new jVLMatrix(), copy);
        // The translation sits in row 3, so _32 holds z.
        assertEquals(3, t._32);
    }
}
