package veldavel.lower;

public class jVLWrap {
	jVLMatrix wldview;
	jVLVector origin, xaxis, yaxis;
	float ou, ov, su, sv;

	public jVLWrap() {
		wldview = new jVLMatrix();
		origin = new jVLVector(0.0f, 0.0f, 0.0f);
		xaxis = new jVLVector(1.0f, 0.0f, 0.0f);
		yaxis = new jVLVector(0.0f, 1.0f, 0.0f);
		ou = 0.5f;
		ov = 0.5f;
		su = 1.0f;
		sv = 1.0f;
	}

	public void setWrap(jVLMatrix wldview, jVLVector origin, jVLVector xaxis,
			jVLVector yaxis, float ou, float ov, float su, float sv) {
		this.wldview = wldview;
		this.origin = origin;
		this.xaxis = xaxis;
		this.yaxis = yaxis;
		this.ou = ou;
		this.ov = ov;
		this.su = su;
		this.sv = sv;
	}

	/**
	 * Writes texture coordinates into slot level of each vertex's u and v arrays. Returns false,
	 * changing nothing, for a type outside 1 to 4 or a null array.
	 */
	public boolean project(int projtype, jVLVertex[] vertex, int level) {
		int n, i;
		float px, py, pz, dx, dy, dz, m;

		// projection types: 1 planar, 2 cylindrical, 3 spherical,
		// 4 spherical reflectance map
		if ((projtype < 1)
				|| (projtype > 4))
			return (false); // check the projection type

		if (vertex == null)
			return (false); // make sure that a vertex array exists to store the
							// results
		else {
			// Only the first vertex is checked, so all vertices must share one array size. An
			// empty array throws here.
			if (vertex[0].u == null) { // there are no existing products in the
										// vertex array
				// so create space for this associated product in the vertex
				// array
				for (n = 0; n < vertex.length; n++) {
					vertex[n].u = new float[level + 1];
					vertex[n].v = new float[level + 1];
				}
			} else if (vertex[0].u.length < level + 1) { // the existing product
														// array is too small
														// to store the product
				int length = vertex[0].u.length;
				// Arrays only grow: slots below the old length keep their values, and new slots
				// start at zero.
				float[] pu = new float[length];
				float[] pv = new float[length];

				for (n = 0; n < vertex.length; n++) {
					// save the existing product
					for (i = 0; i < length; i++) {
						pu[i] = vertex[n].u[i];
						pv[i] = vertex[n].v[i];
					}

					// create space for this associated product in the vertex
					// array
					vertex[n].u = new float[level + 1];
					vertex[n].v = new float[level + 1];

					// restore the products to the vertex array
					for (i = 0; i < length; i++) {
						vertex[n].u[i] = pu[i];
						vertex[n].v[i] = pv[i];
					}
				}
			}
		}

		// project the vertex array
		if (projtype == 4) { // spherical reflectance map
			jVLVector4 p1 = new jVLVector4();
			jVLVector p2 = new jVLVector();
			jVLVector p3 = new jVLVector();
			float x, y, z;

			for (n = 0; n < vertex.length; n++) {
				// transform point to view space
				p1.x = vertex[n].x;
				p1.y = vertex[n].y;
				p1.z = vertex[n].z;
				p1.w = 1.0f;

				p1 = p1.multiplyMatrix44(wldview);

				// transform normal to view space
				p2.x = vertex[n].nx;
				p2.y = vertex[n].ny;
				p2.z = vertex[n].nz;

				p2 = p2.multiplyMatrix33(wldview);

				// calculate reflection vector
				p3.set(p1);
				p3.normalize();

				m = -2.0f * p3.dotProduct(p2);

				x = m * p2.x + p3.x;
				y = m * p2.y + p3.y;
				z = m * p2.z + p3.z - 1.0f;

				// View space looks down +z: a reflection of (0,0,-1), back at the viewer, makes z=-2, so
				// m=0.25 and u=v=0.5, the centre of the map.
				m = 0.5f / (float) Math.sqrt(x * x + y * y + z * z);
				vertex[n].u[level] = x * m + 0.5f;
				vertex[n].v[level] = -y * m + 0.5f;
			}

			return (true);
		}

		// all other projection types
		xaxis.normalize();
		yaxis.normalize();

		jVLVector zaxis = xaxis.crossProduct(yaxis);
		for (n = 0; n < vertex.length; n++) {
			// transform point to the wrap's coordinate system
			px = vertex[n].x * xaxis.x + vertex[n].y * xaxis.y + vertex[n].z
					* xaxis.z;
			py = vertex[n].x * yaxis.x + vertex[n].y * yaxis.y + vertex[n].z
					* yaxis.z;
			pz = vertex[n].x * zaxis.x + vertex[n].y * zaxis.y + vertex[n].z
					* zaxis.z;

			// translate point
			dx = px - origin.x;
			dy = py - origin.y;
			dz = pz - origin.z;

			// calculate product attribute
			switch (projtype) {
			case 1: // planar
				vertex[n].u[level] = dx * su + ou;
				vertex[n].v[level] = dy * sv + ov;
				break;
			case 2: // cylindrical
				// atan2/(2π) lies in -0.5..0.5. With su=1 and ou=0.5, u spans 0..1, and dx=0, dz=1
				// gives u=0.5.
				vertex[n].u[level] = (float) (Math.atan2(dx, dz) / (2.0 * Math.PI))
						* su + ou;
				vertex[n].v[level] = dy * sv + ov;
				break;
			case 3: // spherical
				vertex[n].u[level] = (float) (Math.atan2(dx, dz) / (2.0 * Math.PI))
						* su + ou;
				vertex[n].v[level] = -(float) (Math.atan2(dy,
						Math.sqrt(dx * dx + dz * dz)) / Math.PI)
						* sv + ov;
				break;
			}
		}

		return (true);
	}
}
