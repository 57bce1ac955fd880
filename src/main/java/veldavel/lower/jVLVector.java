/*
 * Three-float vector. set, normalize, add and subtract change it in place, while length,
 * dotProduct, crossProduct and multiplyMatrix33 return results. Each static form copies lhs first,
 * so neither argument changes.
 */
package veldavel.lower;

public class jVLVector {
    public float x, y, z;

    public jVLVector() {
    }

    public jVLVector(float x, float y, float z) {
        set(x, y, z);
    }

    public jVLVector(jVLVector v) {
        set(v);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(jVLVector v) {
        set(v.x, v.y, v.z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public void normalize() {
        // A zero vector gives infinity times zero, so all components become NaN.
        float rv = 1.0f / (float) Math.sqrt(x * x + y * y + z * z);
        
        x *= rv;
        y *= rv;
        z *= rv;
    }

    public void add(jVLVector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public static jVLVector add(jVLVector lhs, jVLVector rhs) {
        jVLVector out = new jVLVector(lhs);
        out.add(rhs);
        return out;
    }

    public void subtract(jVLVector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    public static jVLVector subtract(jVLVector lhs, jVLVector rhs) {
        jVLVector out = new jVLVector(lhs);
        out.subtract(rhs);
        return out;
    }

    public float dotProduct(jVLVector v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public static float dotProduct(jVLVector lhs, jVLVector rhs) {
        return new jVLVector(lhs).dotProduct(rhs);
    }

    public jVLVector crossProduct(jVLVector v) {
        jVLVector out = new jVLVector();

        // For example (1,0,0) × (0,1,0) = (0,0,1); the result is a new vector and this one is
        // unchanged.
        out.x = y * v.z - z * v.y;
        out.y = z * v.x - x * v.z;
        out.z = x * v.y - y * v.x;

        return out;
    }

    public static jVLVector crossProduct(jVLVector lhs, jVLVector rhs) {
        return new jVLVector(lhs).crossProduct(rhs);
    }

    public jVLVector multiplyMatrix33(jVLMatrix m) {
        jVLVector v = new jVLVector();

        // Row vector times the upper-left 3x3 (first index is the row), so the matrix's fourth row
        // is ignored.
        v.x = x * m._00 + y * m._10 + z * m._20;
        v.y = x * m._01 + y * m._11 + z * m._21;
        v.z = x * m._02 + y * m._12 + z * m._22;

        return v;
    }
}
