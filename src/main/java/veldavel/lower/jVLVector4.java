/*
 * Adds w to jVLVector for homogeneous coordinates; the inherited three-component set methods leave
 * w untouched.
 */
package veldavel.lower;

public class jVLVector4 extends jVLVector {
    public float w;


    public jVLVector4() {
    }

    public jVLVector4(float x, float y, float z, float w) {
        super(x, y, z);

        this.w = w;
    }

    public jVLVector4(jVLVector4 v) {
        super(v);

        this.w = v.w;
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void set(jVLVector4 v) {
        set(v.x, v.y, v.z, v.w);
    }

    public jVLVector4 multiplyMatrix44(jVLMatrix m) {
        jVLVector4 v = new jVLVector4();

        // Row vector times the full 4x4, with w scaling the fourth row: w = 1 applies it and w = 0
        // drops it. The result is a new object.
        v.x = x * m._00 + y * m._10 + z * m._20 + w * m._30;
        v.y = x * m._01 + y * m._11 + z * m._21 + w * m._31;
        v.z = x * m._02 + y * m._12 + z * m._22 + w * m._32;
        v.w = x * m._03 + y * m._13 + z * m._23 + w * m._33;

        return v;
    }
}
