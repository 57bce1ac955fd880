/*
 * Checks jVLVector arithmetic. The static forms return new vectors and leave their inputs
 * unchanged; the instance forms change the receiver. It also covers dot and cross products, length
 * and normalize. Of the matrix products, the 3×3 one ignores translation and the 4-component one
 * applies it by w.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 1: vector math. */
class jVLVectorTest {

    static final float EPS = 1e-5f;

    static void assertVector(float x, float y, float z, jVLVector v) {
        assertEquals(x, v.x, EPS);
        assertEquals(y, v.y, EPS);
        assertEquals(z, v.z, EPS);
    }

    @Test
    void addSubtractAndProducts() {
        jVLVector a = new jVLVector(1, 2, 3), b = new jVLVector(4, -1, 0.5f);
        assertVector(5, 1, 3.5f, jVLVector.add(a, b));
        assertVector(-3, 3, 2.5f, jVLVector.subtract(a, b));
        // The static add and subtract left a unchanged.
        assertVector(1, 2, 3, a);
        // 1·4 + 2·(−1) + 3·0.5 = 3.5.
        assertEquals(3.5f, a.dotProduct(b), EPS);
        assertEquals(3.5f, jVLVector.dotProduct(a, b), EPS);
        assertVector(0, 0, 1, new jVLVector(1, 0, 0).crossProduct(new jVLVector(0, 1, 0)));
        // Swapping the operands flips the sign: y × x = −z.
        assertVector(0, 0, -1, jVLVector.crossProduct(new jVLVector(0, 1, 0), new jVLVector(1, 0, 0)));
        a.add(b);
        assertVector(5, 1, 3.5f, a);
        a.subtract(b);
        assertVector(1, 2, 3, a);
        assertVector(4, -1, 0.5f, b);
    }

    @Test
    void lengthAndNormalize() {
        jVLVector v = new jVLVector(3, 0, -4);
        assertEquals(5, v.length(), EPS);
        v.normalize();
        // Each component is divided by the length 5: 3/5 and −4/5.
        assertVector(0.6f, 0, -0.8f, v);
        jVLVector zero = new jVLVector();
        zero.normalize();
        // A zero vector divides 0 by 0 and gives NaN; normalize has no guard.
        assertTrue(Float.isNaN(zero.x));
    }

    @Test
    void matrixProductsTakeTranslationOnlyWithW() {
        jVLMatrix m = new jVLMatrix();
        m.rotationZ((float) Math.PI / 2);
        // _30 is the fourth-row, first-column element, which the w = 1 product adds to x.
        m._30 = 7;
        assertVector(0, 1, 0, new jVLVector(1, 0, 0).multiplyMatrix33(m));
        jVLVector4 p = new jVLVector4(1, 0, 0, 1).multiplyMatrix44(m);
        // The quarter turn takes (1, 0, 0) to (0, 1, 0), then w = 1 adds the 7.
        assertVector(7, 1, 0, p);
        assertEquals(1, p.w, EPS);
        // With w = 0 only the rotation applies.
        assertVector(0, 1, 0, new jVLVector4(1, 0, 0, 0).multiplyMatrix44(m));
    }
}
