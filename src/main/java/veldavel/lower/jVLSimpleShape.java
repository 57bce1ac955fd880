/*
 * Builds primitive meshes in place. Each generate method checks its arguments and returns false
 * before touching the mesh if any is out of range; otherwise it replaces the inherited vertices
 * and indices arrays with a new triangle list (three indices per triangle) and returns true. Box,
 * torus and polygon fill positions only and get normals from generateNormals, and the sphere
 * writes its normals directly. The cylinder builds three temporary meshes (two caps passed through
 * generateNormals, plus a side with explicit normals) and merges them with addSimpleMesh. All
 * generators but generateShadow end with the same white colour pair and a bounding-box refresh;
 * generateShadow projects another mesh onto a plane and shares that mesh's index array.
 */
package veldavel.lower;

public class jVLSimpleShape extends jVLSimpleMesh {

    public boolean generateBox(float width, float height, float depth) {
        // Zero or negative extents are rejected. A 2 x 4 x 6 box puts its corners at x = ±1, y =
        // ±2, z = ±3.
        if((width <= 0.0f) || (height <= 0.0f) || (depth <= 0.0f)) return false;

        // Corners 0-3 lie on the +x face and 4-7 on the -x face. Each corner is shared by the
        // three faces that meet there, so 8 vertices serve all 12 triangles.
        vertices = new jVLVertex[8];
        for(int i = 0; i < 8; i++) vertices[i] = new jVLVertex();

        indices = new int[6 * 2 * 3];

        vertices[0].x = width * 0.5f;
        vertices[0].y = height * 0.5f;
        vertices[0].z = depth * 0.5f;
        vertices[1].x = width * 0.5f;
        vertices[1].y = -height * 0.5f;
        vertices[1].z = depth * 0.5f;
        vertices[2].x = width * 0.5f;
        vertices[2].y = -height * 0.5f;
        vertices[2].z = -depth * 0.5f;
        vertices[3].x = width * 0.5f;
        vertices[3].y = height * 0.5f;
        vertices[3].z = -depth * 0.5f;
        vertices[4].x = -width * 0.5f;
        vertices[4].y = height * 0.5f;
        vertices[4].z = depth * 0.5f;
        vertices[5].x = -width * 0.5f;
        vertices[5].y = height * 0.5f;
        vertices[5].z = -depth * 0.5f;
        vertices[6].x = -width * 0.5f;
        vertices[6].y = -height * 0.5f;
        vertices[6].z = -depth * 0.5f;
        vertices[7].x = -width * 0.5f;
        vertices[7].y = -height * 0.5f;
        vertices[7].z = depth * 0.5f;

        // Two triangles per face, assigned out of order but filling all 36 slots: 0-5 cover +x
        // (0,1,2 and 0,2,3), 6-11 cover -x, 12-17 cover +y, 18-23 cover -y, 24-29 cover +z and
        // 30-35 cover -z.
        indices[0] = 0;
        indices[6] = 6;
        indices[1] = 1;
        indices[7] = 4;
        indices[2] = 2;
        indices[8] = 5;
        indices[3] = 0;
        indices[9] = 6;
        indices[4] = 2;
        indices[10] = 7;
        indices[5] = 3;
        indices[11] = 4;
        indices[12] = 5;
        indices[18] = 1;
        indices[13] = 0;
        indices[19] = 6;
        indices[14] = 3;
        indices[20] = 2;
        indices[15] = 5;
        indices[21] = 1;
        indices[16] = 4;
        indices[22] = 7;
        indices[17] = 0;
        indices[23] = 6;
        indices[24] = 7;
        indices[30] = 3;
        indices[25] = 1;
        indices[31] = 2;
        indices[26] = 0;
        indices[32] = 6;
        indices[27] = 7;
        indices[33] = 3;
        indices[28] = 0;
        indices[34] = 6;
        indices[29] = 4;
        indices[35] = 5;

        setColor(0xffffffff);
        setBackColor(0x00ffffff);

        generateNormals();
        updateBoundingBox();

        return true;
    }

    public boolean generateCylinder(float 
radius1, float radius2, float height, int slices, int stacks) {

        // Either radius may be zero, which shrinks that end to its centre point and gives a cone;
        // fewer than 3 slices or no stacks are rejected.
        if((radius1 < 0.0f) || (radius2 < 0.0f) 
|| (height <= 0.0f) || (slices < 3) || (stacks < 1))
         return false;

        float angle = 0.0f;
        // With slices = 4 the step is π/2, so for radius 1 the rim points in (x, z) are (0, 1),
        // (1, 0), (0, -1) and (-1, 0).
        float delta_angle = (float) (2.0 * Math.PI) / slices;
        float y = -height * 0.5f;
        float delta_y = height / stacks;
        float radius = radius1;
        // y and radius advance by repeated addition once per ring, so the last side ring reaches
        // height/2 and radius2 only up to float rounding. A radius2 below radius1 makes this step
        // negative.
        float delta_radius = (radius2 - radius1) / stacks;
        jVLSimpleMesh bottom = new jVLSimpleMesh();


        // The cap centre is stored last, at index slices, so rim indices 0..slices-1 match the
        // angle loop.
        bottom.vertices = new jVLVertex[slices + 1];
        bottom.vertices[slices] = new jVLVertex();
        bottom.vertices[slices].x = 0.0f;
        bottom.vertices[slices].y = -height * 0.5f;
        bottom.vertices[slices].z = 0.0f;
        for(int i = 0; i < slices; i++) {
            bottom.vertices[i] = new jVLVertex();
            bottom.vertices[i].x = radius1 * (float) Math.sin(angle);
            bottom.vertices[i].y = -height * 0.5f;
            bottom.vertices[i].z = radius1 * (float) Math.cos(angle);
            angle += delta_angle;
        }

        // Generate indices (bottom)
        bottom.indices = new int[slices * 3];

        int vertex = 0;
        // Fan around the centre, with the last rim vertex wrapping back to 0 (slices = 4, i = 3
        // gives 4, 0, 3). The order (centre, i+1, i) is the reverse of the top cap's (centre, i,
        // i+1), so the two caps wind oppositely.
        for(int i = 0; i < slices; i++) {
            bottom.indices[vertex++] = slices;
            if(i + 1 != slices) bottom.indices[vertex++] = i + 1;
            else bottom.indices[vertex++] = 0;
            bottom.indices[vertex++] = i;
        }

        // Each cap gets its normals here because no normal pass runs on the merged mesh.
        bottom.generateNormals();



        jVLSimpleMesh top = new jVLSimpleMesh();


        top.vertices = new jVLVertex[slices + 1];
        top.vertices[slices] = new jVLVertex();
        top.vertices[slices].x = 0.0f;
        top.vertices[slices].y = height * 0.5f;
        top.vertices[slices].z = 0.0f;
        angle = 0.0f;
        
        for(int i = 0; i < slices; i++) {
            top.vertices[i] = new jVLVertex();
            top.vertices[i].x = radius2 * (float) Math.sin(angle);
            top.vertices[i].y = height / 2.0f;
            top.vertices[i].z = radius2 * (float) Math.cos(angle);
            angle += delta_angle;
        }

        // Generate indices (top)
        top.indices = new int[slices * 3];

        vertex = 0;
        for(int i = 0; i < slices; i++) {
            top.indices[vertex++] = slices;
            top.indices[vertex++] = i;
            if(i + 1 != slices) top.indices[vertex++] = i + 1;
            else top.indices[vertex++] = 0;
        }

        top.generateNormals();


        jVLSimpleMesh side = new jVLSimpleMesh();

        // Generate vertices (side)
        side.vertices = new jVLVertex[slices * (stacks + 1)];
        
        vertex = 0;
        for(int j = 0; j <= stacks; j++) {
            angle = 0.0f;
            for(int i = 0; i < slices; i++) {
                side.vertices[vertex] = new jVLVertex();
                side.vertices[vertex].x = radius * (float) Math.sin(angle);
                side.vertices[vertex].y = y;
                side.vertices[vertex].z = radius * (float) Math.cos(angle);
                // Each ring gets horizontal unit normals (sin, 0, cos), whatever the difference
                // between radius1 and radius2.
                side.vertices[vertex].nx = (float) Math.sin(angle);
                side.vertices[vertex].ny = 0.0f;
                side.vertices[vertex].nz = (float) Math.cos(angle);
                angle += delta_angle;
                vertex++;
            }
            y += delta_y;
            radius += delta_radius;
        }

        // Generate indices (side)
        side.indices = new int[stacks * slices * 2 * 3];

        vertex = 0;
        for(int j = 0; j < stacks; j++) {
            for(int i = 0; i < slices; i++) {
                // Each quad joins columns i and i+1 of rings j and j+1. With slices = 4, j = 0 and
                // i = 3, the column wraps to 0, giving triangles (3, 4, 7) and (3, 0, 4).
                int vertex0 = i;
                int vertex1 = i + 1;
                if(vertex1 == slices) vertex1 = 0;

                side.indices[vertex++] = (j * slices) + vertex0;
                side.indices[vertex++] = ((j + 1) * slices) + vertex1;
                side.indices[vertex++] = ((j + 1) * slices) + vertex0;

                side.indices[vertex++] = (j * slices) + vertex0;
                side.indices[vertex++] = (j * slices) + vertex1;
                side.indices[vertex++] = ((j + 1) * slices) + vertex1;
            }
        }



        // bottom ends up holding all three parts, and its arrays then become this mesh's.
        bottom.addSimpleMesh(top);
        bottom.addSimpleMesh(side);

        vertices = bottom.vertices;
        indices = bottom.indices;

        setColor(0xffffffff);
        setBackColor(0x00ffffff);

        updateBoundingBox();

        return true;
    }




    public boolean generateSphere(float radius, int slices, int stacks) {
        // Fewer than 2 stacks are rejected; with stacks = 2 the rings lie at latitudes π/2, 0 and
        // -π/2.
        if((radius <= 0.0f) || (slices < 3) || (stacks < 2))
         return false;

        float angle = 0.0f;
        // Latitude starts at the north pole and drops by π/stacks per ring, reaching -π/2 after
        // stacks steps.
        float y_angle = (float) (Math.PI / 2.0);
        float delta_angle = (float) (2.0 * Math.PI) / slices;
        float delta_y_angle = (float) Math.PI / stacks;

        // Generate vertices
        vertices = new jVLVertex[slices * (stacks + 1)];

        // Rings 0 and stacks are the poles. cos(±π/2) is about zero there, so each pole ring's
        // slices vertices land at nearly one point. Example: slices = 4, stacks = 2 gives 12
        // vertices, 16 triangles and 48 indices.
        int vertex = 0;
        for(int j = 0; j <= stacks; j++) {
            angle = 0.0f;
            for(int i = 0; i < slices; i++) {
                vertices[vertex] = new jVLVertex();
                vertices[vertex].x = radius * (float) Math.sin(angle) * (float) Math.cos(y_angle);
                vertices[vertex].y = radius * (float) Math.sin(y_angle);
                vertices[vertex].z = radius * (float) Math.cos(angle) * (float) Math.cos(y_angle);
                // Dividing the position by the radius gives the outward unit normal, so this
                // method makes no generateNormals call.
                vertices[vertex].nx = vertices[vertex].x / radius;
                vertices[vertex].ny = vertices[vertex].y / radius;
                vertices[vertex].nz = vertices[vertex].z / radius;
                angle += delta_angle;
                vertex++;
            }
            y_angle -= delta_y_angle;
        }

        // Generate indices
        indices = new int[slices * stacks * 2 * 3];

        vertex = 0;
        for(int j = 0; j < stacks; j++) {
            for(int i = 0; i < slices; i++) {
                int vertex0 = i;
                int vertex1 = i + 1;
                if(vertex1 == slices) vertex1 = 0;

                // The triangles are (j,i),(j+1,i),(j+1,i+1) and (j,i),(j+1,i+1),(j,i+1). In the
                // top band the second has two pole corners, and in the bottom band the first does,
                // so those have almost no area.
                indices[vertex++] = (j * slices) + vertex0;
                indices[vertex++] = ((j + 1) * slices) + vertex0;
                indices[vertex++] = ((j + 1) * slices) + vertex1;

                indices[vertex++] = (j * slices) + vertex0;
                indices[vertex++] = ((j + 1) * slices) + vertex1;
                indices[vertex++] = (j * slices) + vertex1;
            }
        }

        setColor(0xffffffff);
        setBackColor(0x00ffffff);

        updateBoundingBox();

        return true;
    }

    public boolean generateTorus(float radius1, float radius2, int slices, int stacks) {
        // radius1 = t, radius2 = c
        if((radius1 <= 0.0f) || (radius2 <= 0.0f)
 || (slices < 3) || (stacks < 3))
         return false;

        // angleu turns around the y axis in stacks steps and anglev around the tube in slices
        // steps. No seam vertex is duplicated, so point (i, j) is stored at i * stacks + j.
        float angleu = 0.0f;
        float anglev = 0.0f;
        float delta_angleu = (float) (2.0 * Math.PI) / stacks;
        float delta_anglev = (float) (2.0 * Math.PI) / slices;

        // Generate vertices
        vertices = new jVLVertex[slices * stacks];

        int vertex = 0;
        for(int i = 0; i < slices; i++) {
            angleu = 0.0f;
            for(int j = 0; j < stacks; j++) {
                vertices[vertex] = new jVLVertex();
                // Example with radius1 = 0.5, radius2 = 2 and angleu = anglev = 0: the point is
                // (0, 0, 2.5) on the outer rim; anglev = π gives (0, 0, 1.5).
                vertices[vertex].z = (float) Math.cos(angleu) * (radius2 + radius1 * (float) Math.cos(anglev));
                vertices[vertex].x = (float) Math.sin(angleu) * (radius2 + radius1 * (float) Math.cos(anglev));
                vertices[vertex].y = radius1 * (float) Math.sin(anglev);

                angleu += delta_angleu;
                vertex++;
            }
            anglev += delta_anglev;
        }

        // Generate indices
        indices = new int[slices * stacks * 2 * 3];

        vertex = 0;
        for(int i = 0; i < slices; i++) {
            for(int j = 0; j < stacks; j++) {
                // Both directions wrap, so the last tube ring joins ring 0 and the last stack
                // joins stack 0, giving slices * stacks closed quads.
                int vertex0_0 = i;
                int vertex0_1 = j;
                int vertex1_0 = i + 1;
                int vertex1_1 = j + 1;
                if(vertex1_0 == slices) vertex1_0 = 0;
                if(vertex1_1 == stacks) vertex1_1 = 0;

                indices[vertex++] = (vertex0_0 * stacks) + vertex0_1;
                indices[vertex++] = (vertex0_0 * stacks) + vertex1_1;
                indices[vertex++] = (vertex1_0 * stacks) + vertex1_1;
                indices[vertex++] = (vertex0_0 * stacks) + vertex0_1;
                indices[vertex++] = (vertex1_0 * stacks) + vertex1_1;
                indices[vertex++] = (vertex1_0 * stacks) + vertex0_1;
            }
        }

        setColor(0xffffffff);
        setBackColor(0x00ffffff);

        generateNormals();
        updateBoundingBox();

        return true;
    }


    public boolean generatePolygon(float side, int n) {
        // Fewer than 3 sides or a non-positive side length are rejected.
        if((side <= 0.0f) || (n < 3))
         return false;

        vertices = new jVLVertex[n];

        // The first vertex sits on +y and the rest follow counter-clockwise in the z = 0 plane.
        float angle = (float) (Math.PI / 2.0);
        float delta_angle = (float) (2.0 * Math.PI) / n;
		// Each edge spans delta_angle at the centre, so R = (side/2) / sin(π/n). A square with
		// side 2 gives R = 1/sin(π/4) ≈ 1.414 and vertices (0, 1.414), (-1.414, 0), (0, -1.414),
		// (1.414, 0), adjacent ones 2 apart.
		float radius = side * 0.5f / (float) Math.sin(delta_angle * 0.5f);

        for(int i = 0; i < n; i++) {
            vertices[i] = new jVLVertex();
            vertices[i].x = radius * (float) Math.cos(angle);
            vertices[i].y = radius * (float) Math.sin(angle);
            vertices[i].z = 0.0f;
            angle += delta_angle;
        }

        indices = new int[3 * (n - 2)];

        int vertex = 0;
        // A fan from vertex 0 covers the convex polygon with n - 2 triangles; a square yields
        // (0,1,2) and (0,2,3).
        for(int i = 0; i < n - 2; i++) {
            indices[vertex++] = 0;
            indices[vertex++] = i + 1;
            indices[vertex++] = i + 2;
        }

        setColor(0xffffffff);
        setBackColor(0x00ffffff);

        generateNormals();
        updateBoundingBox();

        return true;
    }

    public boolean generateShadow(jVLSimpleMesh mesh, jVLMatrix matrix, 
jVLVector4 light, jVLPlane plane) {
        
        // All checks run before this mesh changes, so a false return leaves it as it was.
        if((mesh == null) || (mesh.vertices == null) || (mesh.indices == null)) return false;
        if((matrix == null) || (light == null) || (plane == null)) return false;

        // The plane projection from light and plane is combined with the given matrix, so one
        // multiply per vertex applies both.
        jVLMatrix shadow_matrix = new jVLMatrix();
        shadow_matrix.shadow(light, plane);
        jVLMatrix matrix2 = matrix.multiply(shadow_matrix);

        // The array is kept when the length matches, but each slot still gets a fresh jVLVertex.
        // Fields other than position and normal therefore start at their defaults.
        if((vertices == null) || (vertices.length != mesh.vertices.length)) vertices = new jVLVertex[mesh.vertices.length];
        jVLVector4 vertex = new jVLVector4();
        for(int i = 0; i < vertices.length; i++) {
            vertices[i] = new jVLVertex();

            vertex.x = mesh.vertices[i].x;
            vertex.y = mesh.vertices[i].y;
            vertex.z = mesh.vertices[i].z;
            vertex.w = 1.0f;

            // The result is a new object, so reassigning replaces the scratch vector on each pass;
            // w = 1 lets the matrix's fourth row act.
            vertex = vertex.multiplyMatrix44(matrix2);

            // Homogeneous divide: w = 2 turns (4, 6, 8) into (2, 3, 4), and w = 0 gives infinities
            // or NaN.
            float irhw = 1.0f / vertex.w;
            vertices[i].x = vertex.x * irhw;
            vertices[i].y = vertex.y * irhw;
            vertices[i].z = vertex.z * irhw;

            // Generate normal
            float a = plane.a;
            float b = plane.b;
            float c = plane.c;

            // Every vertex gets the same plane normal, divided by its length: (0, 2, 0) gives
            // (0, 1, 0). An all-zero plane normal gives infinities.
            float f = 1f / (float) Math.sqrt(a * a + b * b + c * c);

            a *= f;
            b *= f;
            c *= f;

            vertices[i].nx = a;
            vertices[i].ny = b;
            vertices[i].nz = c;
        }

        // This sets a black pair rather than the white pair the other generators use.
        setColor(0xff000000);
        setBackColor(0x00000000);

        // The source mesh's index array is shared, not copied, so later edits to either mesh's
        // indices show in both. No bounding box update follows here.
        indices = mesh.indices;

        return true;
    }
}
