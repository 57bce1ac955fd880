/*
 * Holds a 4x4 float matrix in sixteen public fields and fills it in place as a rotation,
 * translation, scale, shadow, camera or projection transform. Translation offsets sit in the
 * bottom row, so points are row vectors multiplied on the left, and in a product the left factor
 * acts first. The camera and projection builders build temporary matrices, chain them with
 * multiply, which returns a new matrix, and copy the result into this one with set.
 */
package veldavel.lower;

public class jVLMatrix {
    
    /**
     * Field _rc is the entry at row r, column c. A matrix made with the empty constructor has all
     * sixteen at 0, not the identity.
     */
    public float _00, _01, _02, _03;
    public float _10, _11, _12, _13;
    public float _20, _21, _22, _23;
    public float _30, _31, _32, _33;

    public jVLMatrix() {
    }

    /**
     * Like every builder in this class, this overwrites all sixteen entries, so earlier contents
     * never leak through. Angles are in radians, as Math.cos and Math.sin take them.
     */
    public void rotationX(float q)
    {
        _00 = 1;  _01 = 0;      _02 = 0;       _03 = 0;
        _10 = 0;  _11 = (float) Math.cos(q);   _12 = (float) Math.sin(q);    _13 = 0;
        _20 = 0;  _21 = (float) -Math.sin(q);  _22 = (float) Math.cos(q);    _23 = 0;
        _30 = 0;  _31 = 0;      _32 = 0;       _33 = 1;
    }

    public void rotationY(float q)
    {
        _00 = (float) Math.cos(q);  _01 = 0;  _02 = (float) -Math.sin(q);  _03 = 0;
        _10 = 0;                _11 = 1;  _12 = 0;                 _13 = 0;
        _20 = (float) Math.sin(q);  _21 = 0;  _22 = (float) Math.cos(q);   _23 = 0;
        _30 = 0;                _31 = 0;  _32 = 0;                 _33 = 1;
    }
        
    public void rotationZ(float q)
    {
        _00 = (float) Math.cos(q);  _01 = (float) Math.sin(q); _02 = 0; _03 = 0;
        _10 = (float) -Math.sin(q); _11 = (float) Math.cos(q); _12 = 0; _13 = 0;
        _20 = 0;                _21 = 0;                _22 = 1; _23 = 0;
        _30 = 0;                _31 = 0;                _32 = 0; _33 = 1;
    }
        
    // creates a yaw pitch roll rotation matrix   
    public void rotationYawPitchRoll(float yaw,
                                     float pitch,
                                     float roll)
    {
        jVLMatrix mx = new jVLMatrix();
        jVLMatrix my = new jVLMatrix();
        jVLMatrix mz = new jVLMatrix();
        
        // With row vectors the product Y * X * Z applies yaw first, then pitch, then roll.
        // Reordering the multiply calls gives a different orientation for the same angles.
        mx.rotationX(pitch);
        my.rotationY(yaw);
        mz.rotationZ(roll);
        set(my.multiply(mx).multiply(mz));
    }
        
    // creates a rotation matrix around a given vector axis
    public void rotationAxis(jVLVector axis, float angle)
    {
      // The formulas below assume a unit axis. normalize is called on the caller's own vector
      // object, not on a copy.
      axis.normalize();
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      float t = 1.0f - c;

      // For axis (0,0,1): _00 = _11 = c, _22 = c + t = 1, _01 = s and _10 = -s, which is exactly
      // rotationZ(angle).
      _00 = c + axis.x * axis.x * t;
      _11 = c + axis.y * axis.y * t;
      _22 = c + axis.z * axis.z * t;

      float tmp1 = axis.x * axis.y * t;
      float tmp2 = axis.z * s;
      _01 = tmp1 + tmp2;
      _10 = tmp1 - tmp2;
      tmp1 = axis.x * axis.z * t;
      tmp2 = axis.y * s;
      _02 = tmp1 - tmp2;
      _20 = tmp1 + tmp2;
      tmp1 = axis.y * axis.z * t;
      tmp2 = axis.x * s;
      _12 = tmp1 + tmp2;
      _21 = tmp1 - tmp2;

      _03 = 0.0f;
      _13 = 0.0f;
      _23 = 0.0f;
      _30 = 0.0f;
      _31 = 0.0f;
      _32 = 0.0f;
      _33 = 1.0f;
    }

    
    public void translation(float x, // x premiestenia
                     float y, // y premiestenia
                     float z) // z premiestenia
    {
       _00 = 1;  _01 = 0;  _02 = 0;  _03 = 0;
       _10 = 0;  _11 = 1;  _12 = 0;  _13 = 0;
       _20 = 0;  _21 = 0;  _22 = 1;  _23 = 0;
       // Offsets go in the bottom row: row vector (px, py, pz, 1) times this matrix gives (px + x,
       // py + y, pz + z, 1).
       _30 = x;  _31 = y;  _32 = z;  _33 = 1;
    }
    
    /**
     * A negative factor mirrors that axis, as both lookAt methods do with scaling(1, 1, -1).
     */
    public void scaling(float x, float y, float z)
    {
       _00 = x;  _01 = 0;  _02 = 0;  _03 = 0;
       _10 = 0;  _11 = y;  _12 = 0;  _13 = 0;
       _20 = 0;  _21 = 0;  _22 = z;  _23 = 0;
       _30 = 0;  _31 = 0;  _32 = 0;  _33 = 1;
    }
 
   public void shadow(jVLVector4 lightPosition,  // svetlo z homogenneho modelu
                    jVLPlane shadowPlane)      // shadow plane 
   {
      // d is the plane equation evaluated at the homogeneous light position.
      float d = lightPosition.x * shadowPlane.a + 
                lightPosition.y * shadowPlane.b + 
                lightPosition.z * shadowPlane.c + 
                lightPosition.w * shadowPlane.d;

      // The matrix is d times identity minus the outer product of plane and light, so a row vector
      // v maps to d*v - (plane dot v)*light. Points on the plane are kept up to the factor d. If
      // the light lies on the plane, d is 0 and every point maps to a multiple of the light.
      _00 = d -lightPosition.x * shadowPlane.a;
      _01 =  -lightPosition.y * shadowPlane.a;
      _02 =  -lightPosition.z * shadowPlane.a;
      _03 =  -lightPosition.w * shadowPlane.a;

      _10 =  -lightPosition.x * shadowPlane.b;
      _11 = d -lightPosition.y * shadowPlane.b;
      _12 =  -lightPosition.z * shadowPlane.b;
      _13 =  -lightPosition.w * shadowPlane.b;

      _20 =  -lightPosition.x * shadowPlane.c;
      _21 =  -lightPosition.y * shadowPlane.c;
      _22 = d -lightPosition.z * shadowPlane.c;
      _23 =  -lightPosition.w * shadowPlane.c;

      _30 =  -lightPosition.x * shadowPlane.d;
      _31 =  -lightPosition.y * shadowPlane.d;
      _32 =  -lightPosition.z * shadowPlane.d;
      _33 = d -lightPosition.w * shadowPlane.d;
   }
    
    public void lookAt(
                     jVLVector vPoint,  // point camera is looking from
                     jVLVector lookAt,  // point camera is looking at
                     float angleZ)      // roll around the view axis
    {
        jVLMatrix mt = new jVLMatrix();
        jVLMatrix m = new jVLMatrix();
        jVLMatrix ma = new jVLMatrix();
        
        // posuny 
        mt.translation(-vPoint.x, -vPoint.y, -vPoint.z);

        // uhol, podla ktoreho sa pozeram
        float dX = vPoint.x - lookAt.x;
        // dX and dZ point from target to eye. For an eye at the origin looking at (0,0,-5),
        // atan2(0, 5) is 0, and so is yaw.
        float dZ = vPoint.z - lookAt.z;

        // rotacia danym smerom  
        float yaw = (float) -Math.atan2(dX, dZ);

        // vertikalny uhol pohladu
        float dY = vPoint.y - lookAt.y;
        // dist is the horizontal distance only, so pitch is the eye's elevation above the target.
        // When eye and target coincide, Java's atan2(0, 0) is 0, so both angles come out 0.
        double dist = Math.sqrt((vPoint.x -lookAt.x) * (vPoint.x -lookAt.x) +
                          (vPoint.z -lookAt.z) * (vPoint.z -lookAt.z));
                       
        float pitch = (float) Math.atan2(dY, dist);
  
        m.rotationYawPitchRoll(yaw, pitch, angleZ);
                
        // In the example above with angleZ 0 the rotation is identity, so the target's z of -5
        // becomes +5 after this mirror.
        ma.scaling(1.0f, 1.0f, -1.0f);
        set(mt.multiply(m).multiply(ma));
    }
    
    
    public void lookAt(
                     jVLVector vPoint,  // point camera is looking from
                     jVLVector lookAt,  // point camera is looking at
                     jVLVector up)      // up direction of the camera
    {
        jVLMatrix mt = new jVLMatrix();
        jVLMatrix m = new jVLMatrix();
        jVLMatrix ma = new jVLMatrix();
        
        // posuny 
        mt.translation(-vPoint.x, -vPoint.y, -vPoint.z);

        jVLVector zAxis = new jVLVector();
        zAxis.x = vPoint.x - lookAt.x;
        zAxis.y = vPoint.y - lookAt.y;
        zAxis.z = vPoint.z - lookAt.z;
        
        zAxis.normalize();
        // up need not be perpendicular to the view, because yAxis is rebuilt below from zAxis and
        // xAxis. If up is parallel to the view direction, the cross product is zero and no basis
        // exists.
        jVLVector yAxis = new jVLVector(up);
          
        yAxis.normalize();
        
        // cross product
        jVLVector xAxis =
           new jVLVector(yAxis).crossProduct(zAxis);
        xAxis.normalize();
        yAxis = zAxis.crossProduct(xAxis);

        // The axes fill the columns, so a row vector times m gives its dot products with xAxis,
        // yAxis and zAxis, which are its coordinates in the camera basis.
        m._00 = xAxis.x;
        m._01 = yAxis.x;
        m._02 = zAxis.x;
        m._03 = 0.0f;

        m._10 = xAxis.y;
        m._11 = yAxis.y;
        m._12 = zAxis.y;
        m._13 = 0.0f;
        
        m._20 = xAxis.z;
        m._21 = yAxis.z;
        m._22 = zAxis.z;
        m._23 = 0.0f;

        m._30 = 0;
        m._31 = 0;
        m._32 = 0;
        m._33 = 1;  
  
        // For eye at the origin and target (0,0,-5), zAxis is (0,0,1), so the target's dot product
        // with it is -5, and this mirror makes it +5.
        ma.scaling(1.0f, 1.0f, -1.0f);
        set(mt.multiply(m).multiply(ma));
    }
    

    public void perspectiveFov(
                            float fovAngle,    // horizontal FOV
                            jVLViewport viewport) // NEAR/FAR clipping plane
    {

      jVLMatrix mp  = new jVLMatrix();
      jVLMatrix mvp  = new jVLMatrix();
        float aspectRatio = (float) viewport.height / (float) viewport.width;
        
        // matrix projektujuca

        float fovX = 1.0f / (float) Math.tan( fovAngle / 2);
        // aspectRatio is height over width. With fovAngle = pi/2 and a 640 by 480 viewport, fovX =
        // 1 and fovY = 1 / 0.75, about 1.333.
        float fovY = 1.0f / ((float) Math.tan( fovAngle / 2) * aspectRatio);

        // zf must differ from zn; otherwise distance is 0 and nf becomes infinite or NaN.
        float distance = viewport.zf - viewport.zn;
        
        float nf = viewport.zf / distance;
       
      mp._00 = fovX; mp._01 = 0  ;  mp._02 = 0 ;  mp._03 = 0;
      mp._10 = 0  ;  mp._11 = fovY; mp._12 = 0 ;  mp._13 = 0;
      // _23 = 1 copies the input z into w for the perspective divide. _22 and _32 give z' = nf*(z
      // - zn), so after dividing by w = z the depth is 0 at zn and 1 at zf.
      mp._20 = 0  ;  mp._21 = 0  ;  mp._22 = nf;  mp._23 = 1;
      mp._30 = 0  ;  mp._31 = 0;    mp._32 = -nf * viewport.zn; mp._33 = 0;
      // koniec matrix projektujuca
      
      // zaciatok matrix viewport

      mvp._00 = (viewport.width>>1); mvp._01 = 0;  mvp._02 = 0; mvp._03 = 0;
      // x goes from [-1, 1] to [viewport.x, viewport.x + width], and y is negated so +1 lands on
      // viewport.y. For 640 by 480 at (0,0), x = 1 gives 640 and y = 1 gives 0. The >> 1
      // truncates, so a width of 641 uses 320. Depth from [0, 1] becomes [zn, zf].
      mvp._10 = 0; mvp._11 = -(viewport.height>>1); mvp._12 = 0; mvp._13 = 0;
      mvp._20 = 0; mvp._21 = 0; mvp._22 = viewport.zf - viewport.zn; mvp._23 = 0;
      // These offsets sit in the row multiplied by w, so they scale with w, and dividing by w
      // afterwards still yields pixel coordinates.
      mvp._30 = (viewport.width>>1) + viewport.x; 
                      mvp._31 = (viewport.height>>1) + viewport.y;
                            mvp._32 = viewport.zn; mvp._33 = 1;

      // vysledna matrix
      
      set(mp.multiply(mvp));
    }

    public void orthoFov(
                            float WidthFov,       // width,height,zNear,zFar je ortogonalny objem 
                            float HeightFov,    // s rozmermi zadanymi v parametroch
                            jVLViewport viewport) // NEAR/FAR clipping plane
    {

      jVLMatrix mp  = new jVLMatrix();
      jVLMatrix mvp  = new jVLMatrix();

      // A box WidthFov wide and HeightFov tall, centred on the axis, maps to [-1, 1]; for example,
      // x = WidthFov/2 gives 1.
      mp._00 = 2.0f / WidthFov; mp._01 = 0  ;  mp._02 = 0 ;  mp._03 = 0;
      mp._10 = 0  ;  mp._11 = 2.0f / HeightFov; mp._12 = 0 ;  mp._13 = 0;
      // z' = (z - zn)/(zf - zn) is 0 at the near plane and 1 at the far plane. w stays 1 because
      // _23 is 0 and _33 is 1, so no perspective divide takes place.
      mp._20 = 0  ;  mp._21 = 0  ;  mp._22 = 1.0f / 
              (viewport.zf - viewport.zn);  mp._23 = 0;
      mp._30 = 0  ;  mp._31 = 0;    mp._32 = -viewport.zn / (viewport.zf - viewport.zn); mp._33 = 1;
      // koniec matrix projektujuca
      
      // zaciatok matrix viewport

      mvp._00 = (viewport.width>>1); mvp._01 = 0; mvp._02 = 0; mvp._03 = 0;
      mvp._10 = 0; mvp._11 = -(viewport.height>>1); mvp._12 = 0; mvp._13 = 0;
      mvp._20 = 0; mvp._21 = 0;  mvp._22 = viewport.zf - viewport.zn; mvp._23 = 0;
      mvp._30 = (viewport.width>>1) + viewport.x; 
                    mvp._31 = (viewport.height>>1) + viewport.y;
                        mvp._32 = viewport.zn; mvp._33 = 1;

      // vysledna matrix
      set(mp.multiply(mvp));

    }

    public void zero()
    {
       _00 = 0;  _01 = 0;  _02 = 0;  _03 = 0;
       _10 = 0;  _11 = 0;  _12 = 0;  _13 = 0;
       _20 = 0;  _21 = 0;  _22 = 0;  _23 = 0;
       _30 = 0;  _31 = 0;  _32 = 0;  _33 = 0;
    }

    public void identity()
    {
       _00 = 1;  _01 = 0;  _02 = 0;  _03 = 0;
       _10 = 0;  _11 = 1;  _12 = 0;  _13 = 0;
       _20 = 0;  _21 = 0;  _22 = 1;  _23 = 0;
       _30 = 0;  _31 = 0;  _32 = 0;  _33 = 1;
    }

    /**
     * Copies all sixteen values; passing this matrix itself leaves it unchanged.
     */
    public void set(jVLMatrix mat) {
      _00 = mat._00;  _01 = mat._01;   _02 = mat._02;  _03 = mat._03;
      _10 = mat._10;  _11 = mat._11;   _12 = mat._12;  _13 = mat._13;
      _20 = mat._20;  _21 = mat._21;   _22 = mat._22;  _23 = mat._23;
      _30 = mat._30;  _31 = mat._31;   _32 = mat._32;  _33 = mat._33;
    }

   // returns the product of this matrix and the given one
   public jVLMatrix multiply(jVLMatrix mat)
   {
      // Entry ij is row i of this matrix dotted with column j of mat. The result is a new object
      // and neither operand is written, so m.multiply(m) returns the square of m.
      jVLMatrix result = new jVLMatrix();

        result._00 = _00 * mat._00 + _01 * mat._10 + _02 * mat._20 + _03 * mat._30;
        result._01 = _00 * mat._01 + _01 * mat._11 + _02 * mat._21 + _03 * mat._31;
        result._02 = _00 * mat._02 + _01 * mat._12 + _02 * mat._22 + _03 * mat._32;
        result._03 = _00 * mat._03 + _01 * mat._13 + _02 * mat._23 + _03 * mat._33;
        result._10 = _10 * mat._00 + _11 * mat._10 + _12 * mat._20 + _13 * mat._30;
        result._11 = _10 * mat._01 + _11 * mat._11 + _12 * mat._21 + _13 * mat._31;
        result._12 = _10 * mat._02 + _11 * mat._12 + _12 * mat._22 + _13 * mat._32;
        result._13 = _10 * mat._03 + _11 * mat._13 + _12 * mat._23 + _13 * mat._33;
        result._20 = _20 * mat._00 + _21 * mat._10 + _22 * mat._20 + _23 * mat._30;
        result._21 = _20 * mat._01 + _21 * mat._11 + _22 * mat._21 + _23 * mat._31;
        result._22 = _20 * mat._02 + _21 * mat._12 + _22 * mat._22 + _23 * mat._32;
        result._23 = _20 * mat._03 + _21 * mat._13 + _22 * mat._23 + _23 * mat._33;
        result._30 = _30 * mat._00 + _31 * mat._10 + _32 * mat._20 + _33 * mat._30;
        result._31 = _30 * mat._01 + _31 * mat._11 + _32 * mat._21 + _33 * mat._31;
        result._32 = _30 * mat._02 + _31 * mat._12 + _32 * mat._22 + _33 * mat._32;
        result._33 = _30 * mat._03 + _31 * mat._13 + _32 * mat._23 + _33 * mat._33;

        return result;
    }
}
