/*
 * Plain field record for one vertex with public position, normal, four int colour fields, float
 * arrays and an int, plus package-private fields; only the four underscore jVLColor fields are
 * allocated up front.
 */
package veldavel.lower;

public class jVLVertex {
    public float x, y, z;
    public float nx, ny, nz;
    public int color;
    public int specular;
    public int bkcolor;
    public int bkspecular;
    public float[] u, v;
    public int matrixIndices;
    public float[] b;
    boolean enable;
    float sx, sy, sz;
    float srhw;
    float _x, _y, _z;
    float _nx, _ny, _nz;
    jVLColor _color = new jVLColor();
    jVLColor _specular = new jVLColor();
    jVLColor _bkcolor = new jVLColor();
    jVLColor _bkspecular = new jVLColor();
    jVLColor tColor, tSpecular;
}
