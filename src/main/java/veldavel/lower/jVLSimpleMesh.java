package veldavel.lower;

/**
 * A simple mesh implements a basic data structure of 3D model,
 * it stores a array of vertexs(with type of jVLVertex) and array of vertex indices.
 * This class provides basic operations of models, such as scale, translate and so on.
 */
public class jVLSimpleMesh {
	jVLVertex[] vertices;
	int[] indices;
	jVLBoundingBox bbox = new jVLBoundingBox();
	public jVLMatrix transform;

	/* Constructed methods */

	/**
	 * Default constructed method with initialization to null.
	 */
	public jVLSimpleMesh() {
		vertices = null;
		indices = null;
	}

	/**
	 * Constructed method with vertex array v and index array i specified.
	 * 
	 * @param v The vertex array of this mesh.
	 * @param i The vertex index array of this mesh.
	 */
	public jVLSimpleMesh(jVLVertex[] v, int[] i) {
		this();
		vertices = v;
		indices = i;
		// Null arrays are accepted here. The bounding box then stays as first created, because
		// updateBoundingBox returns false.
		updateBoundingBox();
	}

	/* Constructed methods end */
	/* User APIs begin */

	/**
	 * Set the whole geometry data of this mesh.
	 * 
	 * @param v The vertex array of this mesh.
	 * @param i The vertex index array of this mesh.
	 * @return True if v and i are not null.
	 */
	public boolean setGeometry(jVLVertex[] v, int[] i) {
		if (v == null || i == null)
			return false;
		vertices = v;
		indices = i;
		updateBoundingBox();
		return true;
	}

	/**
	 * Set the array of vertices of this mesh.
	 * 
	 * @param v The vertex array of this mesh.
	 * @return True if v is not null.
	 */
	public boolean setVertices(jVLVertex[] v) {
		if (v == null)
			return false;
		// The bounding box is not recomputed here; call updateBoundingBox after changing vertices
		// this way.
		vertices = v;
		return true;
	}

	/**
	 * Get the array of vertices of this mesh.
	 * 
	 * @return Return the array of vertices.
	 */
	public jVLVertex[] getVertices() {
		return vertices;
	}

	/**
	 * Set the array of vertex indices of this mesh.
	 * 
	 * @param i The vertex index array of this mesh.
	 * @return True if i is not null.
	 */
	public boolean setIndices(int[] i) {
		if (i == null)
			return false;
		// The indices are not checked against the vertex count. render and generateNormals rely on
		// each index being within range.
		indices = i;
		return true;
	}

	/**
	 * Get the array of vertex indices of this mesh.
	 * 
	 * @return Return the array of vertex indices.
	 */
	public int[] getIndices() {
		return indices;
	}

	/**
	 * Set the color of all vertices of this mesh.
	 * 
	 * @param c The color to use.
	 * @return True if vertices array is not null.
	 */
	public boolean setColor(int c) {
		if (vertices == null)
			return false;
		for (int i = 0; i < vertices.length; i++) {
			// Every element of the array must be non-null.
			vertices[i].color = c;
		}
		return true;
	}

	/**
	 * Set the back color of all vertices of this mesh.
	 * 
	 * @param bc The back color to use.
	 * @return True if vertices array is not null.
	 */
	public boolean setBackColor(int bc) {
		if (vertices == null)
			return false;
		for (int i = 0; i < vertices.length; i++) {
			vertices[i].bkcolor = bc;
		}
		return true;
	}

	/**
	 * Render this mesh model to the context buffer.
	 * 
	 * @param device The device used to render this model.
	 */
	public jVLList render(jVLDevice device) {
		// Nothing is drawn unless the device and both arrays are set.
		if (device == null || vertices == null || indices == null)
			return null;
		// primitive type 3: the indices form triangles, three per face
		return device.drawIndexedPrimitive(3, vertices, indices);
	}

	/**
	 * Rotate the mesh model around x axe.
	 * 
	 * @param theta The radians to rotate.
	 * @return True if vertices array is not null.
	 */
	public boolean rotateX(float theta) {
		if (vertices == null)
			return false;
		float cost = (float) Math.cos(theta);
		float sint = (float) Math.sin(theta);
		for (int i = 0; i < vertices.length; i++) {
			float y, z;
			// Both results are computed into temporaries first, because the new z needs the old y.
			y = vertices[i].y * cost - vertices[i].z * sint;
			z = vertices[i].y * sint + vertices[i].z * cost;
			vertices[i].y = y;
			vertices[i].z = z;
			// rotate the normal
			float ny, nz;
			// Normals turn by the same angle. A rotation keeps their length, so no renormalizing
			// is needed.
			ny = vertices[i].ny * cost - vertices[i].nz * sint;
			nz = vertices[i].ny * sint + vertices[i].nz * cost;
			vertices[i].ny = ny;
			vertices[i].nz = nz;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * Rotate the mesh model around y axe.
	 * 
	 * @param theta The radians to rotate.
	 * @return True if vertices array is not null.
	 */
	public boolean rotateY(float theta) {
		if (vertices == null)
			return false;
		float cost = (float) Math.cos(theta);
		float sint = (float) Math.sin(theta);
		for (int i = 0; i < vertices.length; i++) {
			float x, z;
			// Both results are computed into temporaries first, because the new z needs the old x.
			x = vertices[i].x * cost + vertices[i].z * sint;
			z = -vertices[i].x * sint + vertices[i].z * cost;
			vertices[i].x = x;
			vertices[i].z = z;
			// rotate the normal
			float nx, nz;
			nx = vertices[i].nx * cost + vertices[i].nz * sint;
			nz = -vertices[i].nx * sint + vertices[i].nz * cost;
			vertices[i].nx = nx;
			vertices[i].nz = nz;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * Rotate the mesh model around z axe.
	 * 
	 * @param theta The radians to rotate.
	 * @return True if vertices array is not null.
	 */
	public boolean rotateZ(float theta) {
		if (vertices == null)
			return false;
		float cost = (float) Math.cos(theta);
		float sint = (float) Math.sin(theta);
		for (int i = 0; i < vertices.length; i++) {
			float x, y;
			// Both results are computed into temporaries first, because the new y needs the old x.
			x = vertices[i].x * cost - vertices[i].y * sint;
			y = vertices[i].x * sint + vertices[i].y * cost;
			vertices[i].x = x;
			vertices[i].y = y;
			// rotate the normal
			float nx, ny;
			nx = vertices[i].nx * cost - vertices[i].ny * sint;
			ny = vertices[i].nx * sint + vertices[i].ny * cost;
			vertices[i].nx = nx;
			vertices[i].ny = ny;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * Rotate the mesh model with yaw pitch roll used.
	 * 
	 * @param yaw   The yaw angle.
	 * @param pitch The pitch angle.
	 * @param roll  The roll angle.
	 * @return True if vertices array is not null.
	 */
	public boolean rotateYawPitchRoll(float yaw, float pitch, float roll) {
		if (vertices == null)
			return false;
		// One matrix serves every vertex and normal. v and n are reused across iterations.
		jVLMatrix rm = new jVLMatrix();
		rm.rotationYawPitchRoll(yaw, pitch, roll);
		jVLVertex vtex;
		jVLVector v = new jVLVector();
		jVLVector n = new jVLVector();
		for (int i = 0; i < vertices.length; i++) {
			vtex = vertices[i];
			v.set(vtex.x, vtex.y, vtex.z);
			v.set(v.multiplyMatrix33(rm));
			vtex.x = v.x;
			vtex.y = v.y;
			vtex.z = v.z;
			n.set(vtex.nx, vtex.ny, vtex.nz);
			n.set(n.multiplyMatrix33(rm));
			vtex.nx = n.x;
			vtex.ny = n.y;
			vtex.nz = n.z;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * Translate the mesh model.
	 * 
	 * @param x step length along x axe.
	 * @param y step length along y axe.
	 * @param z step length along z axe.
	 * @return True if vertices array is not null.
	 */
	public boolean translate(float x, float y, float z) {
		if (vertices == null)
			return false;
		for (int i = 0; i < vertices.length; i++) {
			vertices[i].x += x;
			vertices[i].y += y;
			vertices[i].z += z;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * Scale the mesh model.
	 * 
	 * @param x x axe related length.
	 * @param y y axe related length.
	 * @param z z axe related length.
	 * @return True if vertices array is not null.
	 */
	public boolean scale(float x, float y, float z) {
		if (vertices == null)
			return false;
		for (int i = 0; i < vertices.length; i++) {
			vertices[i].x *= x;
			vertices[i].y *= y;
			vertices[i].z *= z;
			// rescale the normal
			vertices[i].nx /= x;
			vertices[i].ny /= y;
			vertices[i].nz /= z;
			// normalize
			float len = (float) Math
					.sqrt(vertices[i].nx * vertices[i].nx + vertices[i].ny * vertices[i].ny + vertices[i].nz * vertices[i].nz);
			len = 1f / len;
			vertices[i].nx *= len;
			vertices[i].ny *= len;
			vertices[i].nz *= len;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * Apply transform to the mesh model.
	 * 
	 * @param m The 4x4 transform matrix to use.
	 * @return True if vertices array and m are not null.
	 */
	public boolean transform(jVLMatrix m) {
		if (vertices == null || m == null)
			return false;
		jVLVector4 v4 = new jVLVector4();
		for (int i = 0; i < vertices.length; i++) {
			v4.set(vertices[i].x, vertices[i].y, vertices[i].z, 1.f);
			v4.set(v4.multiplyMatrix44(m));
			vertices[i].x = v4.x;
			vertices[i].y = v4.y;
			vertices[i].z = v4.z;
		}
		updateBoundingBox();
		return true;
	}

	/**
	 * turn over the mesh model
	 * 
	 * @return True if vertices array and indices array are not null.
	 */
	public boolean turnover() {
		if (vertices == null || indices == null)
			return false;
		int temp;
		// The normals are negated to match the reversed winding. The bounding box is unaffected,
		// so it is not recomputed.
		for (int i = 0; i < vertices.length; i++) {
			vertices[i].nx *= -1;
			vertices[i].ny *= -1;
			vertices[i].nz *= -1;
		}
		// Swapping the second and third index of each triple reverses the winding of every
		// triangle. The index count must be a multiple of 3, or indices[i + 2] runs past the end.
		for (int i = 0; i < indices.length; i += 3) {
			//exchange the index data to make the face looks on the opposite side
			temp = indices[i + 1];
			indices[i + 1] = indices[i + 2];
			indices[i + 2] = temp;
		}
		return true;
	}

	/**
	 * Get the bounding box of this mesh model.
	 * 
	 * @return bounding box of this mesh model.
	 */
	public jVLBoundingBox getBoundingBox() {
		return bbox;
	}

	/**
	 * Update the bounding box of this mesh model.
	 * 
	 * @return True if the vertex array is nonnull.
	 */
	public boolean updateBoundingBox() {
		if (vertices == null)
			return false;
		bbox.initialize();
		float minX = bbox.min.x, minY = bbox.min.y, minZ = bbox.min.z, maxX = bbox.max.x, maxY = bbox.max.y,
				maxZ = bbox.max.z;
		for (int i = 0; i < vertices.length; i++) {
			if (vertices[i].x < minX)
				minX = vertices[i].x;
			if (vertices[i].x > maxX)
				maxX = vertices[i].x;
			if (vertices[i].y < minY)
				minY = vertices[i].y;
			if (vertices[i].y > maxY)
				maxY = vertices[i].y;
			if (vertices[i].z < minZ)
				minZ = vertices[i].z;
			if (vertices[i].z > maxZ)
				maxZ = vertices[i].z;

		}
		bbox.min.set(minX, minY, minZ);
		bbox.max.set(maxX, maxY, maxZ);
		return true;
	}

	/**
	 * Draw the bounding box of this mesh model.
	 * 
	 * @param device The device used to render this model.
	 */
	public void renderBoundingBox(jVLDevice device) {
		bbox.render(device);
	}

	/**
	 * Add another mesh model to this mesh model.
	 * 
	 * @param model The model to add to this mesh model.
	 * @return True if the model and its vertex and index arrays are not null.
	 */
	public boolean addSimpleMesh(jVLSimpleMesh model) {
		if (model == null)
			return false;
		if (model.vertices == null || model.indices == null)
			return false;
		if ((vertices == null) || (indices == null)) {
			// When this mesh is empty, it adopts the other mesh's arrays themselves rather than
			// copies of them.
			setGeometry(model.vertices, model.indices);
			return true;
		}
		jVLVertex[] pVtmpArray = new jVLVertex[vertices.length + model.vertices.length];
		int pos = 0;
		for (int i = 0; i < vertices.length; i++, pos++) {
			// The merged array holds the same vertex objects as both source meshes, so later edits
			// to this mesh also move the added mesh's vertices.
			pVtmpArray[pos] = vertices[i];
		}
		for (int i = 0; i < model.vertices.length; i++, pos++) {
			pVtmpArray[pos] = model.vertices[i];
		}
		int[] pItmpArray = new int[indices.length + model.indices.length];
		pos = 0;
		for (int i = 0; i < indices.length; i++, pos++) {
			pItmpArray[pos] = indices[i];
		}
		for (int i = 0; i < model.indices.length; i++, pos++) {
			// Indices of the added mesh are shifted past the existing vertices. With 4 vertices
			// here, the added mesh's index 0 becomes 4.
			pItmpArray[pos] = model.indices[i] + vertices.length;
		}
		vertices = pVtmpArray;
		indices = pItmpArray;
		updateBoundingBox();
		return true;
	}

	/**
	 * Generate x-coord, y-coord and z-coord for vertex normals,
	 * according to the face normals that formed by three vertices(face indices maintained).
	 * For a little more efficiency, this method employ a special approach.
	 * 
	 * @return True if the vertex array and index array are nonnull.
	 */
	public boolean generateNormals() {
		if (vertices == null || indices == null)
			return false;

		int nvertices = vertices.length;
		// Any trailing one or two indices that do not complete a triple are ignored.
		int nfaces = indices.length / 3;
		int i, j, f;
		int[] vFaceCnt = new int[nvertices];
		int[][] sf = new int[nvertices][];
		jVLVector[] pVfVec = new jVLVector[nfaces];
		for (f = 0; f < nfaces; f++) {
			pVfVec[f] = _calcFaceNormal(vertices[indices[f * 3]], vertices[indices[f * 3 + 1]], vertices[indices[f * 3 + 2]]);
			// The first pass counts the faces touching each vertex so that each per-vertex list
			// can be sized exactly.
			vFaceCnt[indices[f * 3]]++;
			vFaceCnt[indices[f * 3 + 1]]++;
			vFaceCnt[indices[f * 3 + 2]]++;
		}

		for (j = 0; j < nvertices; j++) {
			// sf[j][0] serves as a fill counter during the next pass and ends equal to
			// vFaceCnt[j].
			sf[j] = new int[vFaceCnt[j] + 1];	// add an unit length at the beginning, to store the real amount of values
			sf[j][0] = 0;						// sf[index][0] should be 0 now !
		}

		for (f = 0; f < nfaces; f++) {
			sf[indices[f * 3]][sf[indices[f * 3]][0] + 1] = f;
			sf[indices[f * 3]][0]++;
			sf[indices[f * 3 + 1]][sf[indices[f * 3 + 1]][0] + 1] = f;
			sf[indices[f * 3 + 1]][0]++;
			sf[indices[f * 3 + 2]][sf[indices[f * 3 + 2]][0] + 1] = f;
			sf[indices[f * 3 + 2]][0]++;
		}

		for (j = 0; j < nvertices; j++) {
			jVLVector vn = new jVLVector();
			for (i = 0; i < vFaceCnt[j]; i++) {
				// Face normals are summed before normalizing, without being normalized first, so
				// larger faces weigh more in the vertex normal.
				vn.add(pVfVec[sf[j][i + 1]]);
			}
			vn.normalize();
			vertices[j].nx = vn.x;
			vertices[j].ny = vn.y;
			vertices[j].nz = vn.z;
		}

		return true;
	}

	/**
	 * Calculate the normal vector of a face formed by three points.
	 * 
	 * @param a vertex 1.
	 * @param b vertex 2.
	 * @param c vertex 3.
	 * @return The normal of face.
	 */
	private jVLVector _calcFaceNormal(jVLVertex a, jVLVertex b, jVLVertex c) {
		jVLVector clV1 = new jVLVector(), clV2 = new jVLVector();
		// Edges run from a to b and from a to c. The resulting normal is not normalized, and its
		// direction follows the order of the three vertices.
		clV1.x = b.x - a.x;
		clV1.y = b.y - a.y;
		clV1.z = b.z - a.z;
		clV2.x = c.x - a.x;
		clV2.y = c.y - a.y;
		clV2.z = c.z - a.z;
		return clV1.crossProduct(clV2);
	}

}
