/*
 * Stores a plane as the coefficients of a*x + b*y + c*z + d = 0. The coefficients come from raw
 * values, from a normal and a point on the plane, or from another plane, and each constructor
 * forwards to the matching setPlane.
 */
package veldavel.lower;

public class jVLPlane {

  public float a, b, c, d;

    public jVLPlane()
    {
    }

    public jVLPlane(float plane_a,
                    float plane_b,
                    float plane_c,
                    float plane_d)
    {
        setPlane(plane_a, plane_b, plane_c, plane_d);
    }

    public jVLPlane(jVLVector normal,
                    jVLVector point0)
    {
        setPlane(normal, point0);
    }
    
    public jVLPlane(jVLPlane pjVLPlane) {
      setPlane(pjVLPlane);
    }

    public void setPlane(float plane_a, float plane_b, float plane_c, float plane_d)
    {
        a = plane_a;
        b = plane_b;
        c = plane_c;
        d = plane_d;
    }

//
// Calculates the plane equation based on:
// plane's normal and a point on the plane
//
    public void setPlane(jVLVector normal, jVLVector point)
    {
        a = normal.x;
        b = normal.y;
        c = normal.z;
        // The normal is used as given. d is minus normal dot point, so the point satisfies the
        // equation; for example, normal (0,1,0) through (0,5,0) gives d = -5.
        d = -normal.dotProduct(point);
    }
    
    public void setPlane(jVLPlane pjVLPlane) {
      setPlane(pjVLPlane.a, pjVLPlane.b, pjVLPlane.c, pjVLPlane.d);
    }
}
