/*
 * Extends the simple mesh with a material (ambient, diffuse, specular and emissive colours plus a
 * specular power), three texture stages with per-stage colour and alpha settings, and an optional
 * bump map. Setters check their arguments and report failure by returning false or -1 rather than
 * throwing. render pushes the material, stage settings, textures and bump map to a device and
 * draws the indexed vertices. Afterwards it restores the saved material, blending and z-write
 * states and sets stage 0's colour and alpha operations back to 1. AlphaChEnable records whether
 * any assigned texture has an alpha channel and decides whether render may switch blending off.
 */
package veldavel.lower;

// mesh with material, texture stages and bump map
public class jVLMesh extends jVLSimpleMesh {
    jVLColor ambient; // ambient color rgb
    jVLColor diffuse; // diffuse color rgb
    jVLColor specular; // specular color rgb
    jVLColor emissive; // emissive color rgb
    float power; // sharpness if specular highlight
    /**
     * The TS arrays are indexed by stage 0 to 2. They get length 3 in the default constructor,
     * which every other constructor reaches through this().
     */
    jVLTexture TSTexture[]; // textures to draw in texture stages 0-2
    int TSColorOp[]; // color texture stage operations
    int TSColorArg1[]; // color texture stage first texture color operand
    int TSColorArg2[]; // color texture stage second texture color operand
    int TSAlphaOp[]; // alpha texture stage operations
    int TSAlphaArg1[]; // alpha texture stage first texture color operand
    int TSAlphaArg2[]; // alpha texture stage second texture color operand
    int TSTexCoordIndex[]; // index indicates texture coordinate set for stage
    int TSMipmapLODBias[]; // mipmap level of detail bias
    jVLBumpmap Bumpmap;
    /**
     * Raised by setTexture when a texture has its own flag set, and recomputed by deleteTexture.
     * render keeps blending on while this is true.
     */
    boolean AlphaChEnable = false;

    public jVLMesh()
    {
      // Diffuse alpha starts at 1.0, which render counts as opaque because it is above 0.99.
      ambient = new jVLColor(1.0f, 1.0f, 1.0f);
      diffuse = new jVLColor(1.0f, 1.0f, 1.0f, 1.0f);
      specular = new jVLColor(1.0f, 1.0f, 1.0f, 1.0f);
      emissive = new jVLColor(0.0f, 0.0f, 0.0f);
      power = 25.0f;
      TSTexture = new jVLTexture[3];
      TSColorOp = new int[3];
      TSColorArg1 = new int[3];
      TSColorArg2 = new int[3];
      TSAlphaOp = new int[3];
      TSAlphaArg1 = new int[3];
      TSAlphaArg2 = new int[3];
      TSTexCoordIndex = new int[3];
      TSMipmapLODBias = new int[3];
        // Every stage starts with operation code 1, first argument 1, second argument 3, a texture
        // coordinate set equal to its stage number, and LOD bias 0.
        for (int i = 0; i < 3; i++)
        {
            TSTexture[i] = null;
            TSColorOp[i] = 1;
            TSColorArg1[i] = 1;
            TSColorArg2[i] = 3;
            TSAlphaOp[i] = 1;
            TSAlphaArg1[i] = 1;
            TSAlphaArg2[i] = 3;
            TSTexCoordIndex[i] = i;
            TSMipmapLODBias[i] = 0;
        }
    }

    // Mesh (non-textured object)
    public jVLMesh(jVLVertex[] pVertices,
                   int[] pIndices)
    {
        this();
        // The arrays are shared with the caller by reference, not copied.
        vertices = pVertices; 
        indices = pIndices;
        updateBoundingBox();
    }

    // Mesh (non-textured object)
    public jVLMesh(jVLSimpleMesh pClone)
    {
        this();
        // Only the geometry is shared with pClone. Material, textures and stage settings start at
        // their defaults even when pClone is itself a jVLMesh.
        vertices = pClone.vertices;
        indices = pClone.indices;
        updateBoundingBox();
    }

    public void setGeometry(jVLSimpleMesh mesh)
    {
        // A null mesh leaves the geometry unchanged; otherwise the array overload inherited from
        // jVLSimpleMesh does the work.
        if (mesh == null)
        {
            return;
        }
        setGeometry(mesh.vertices, mesh.indices);
    }

    public void setAmbient(float r, float g, float b)
    {
        ambient.set(r, g, b);
    }

    public void setDiffuse(float r, float g, float b, float a)
    {
        diffuse.set(r, g, b, a);
    }

    public void setSpecular(float r, float g, float b, float a)
    {
        specular.set(r, g, b, a);
    }

    public void setEmissive(float r, float g, float b)
    {
        emissive.set(r, g, b);
    }

    public void setPower(float fPower)
    {
        power = fPower;
    }

    public jVLColor getAmbient()
    {
        // Returns the mesh's own colour object, not a copy, so changing it changes this mesh's
        // material and every material render builds from it.
        return ambient;
    }

    public jVLColor getDiffuse()
    {
        return diffuse;
    }

    public jVLColor getSpecular()
    {
        return specular;
    }

    public jVLColor getEmissive()
    {
        return emissive;
    }

    public float getPower()
    {
        return power;
    }

    public boolean setTexture(int index, jVLTexture pTexture)
    {
        // A texture is accepted only if it is non-null, its first map entry is present, and the
        // stage is 0 to 2. On rejection nothing changes.
        if (pTexture == null)
        {
            return false;
        }
        
        if (pTexture.map[0] == null) {
          return false;
        }
        
        if ((index < 0) || (index > 2))
        {
            return false;
        }
        TSTexture[index] = pTexture;
        if (pTexture.AlphaChEnable == true) AlphaChEnable = true;
        return true;
    }

    public boolean deleteTexture(int index)
    {
        if ((index < 0) || (index > 2))
        {
            return false;
        }
        TSTexture[index] = null;
        
        // vyhladat, ci este nie je nejaka textura s priesvitnostou
        AlphaChEnable = false;
        // The flag is rebuilt from the remaining stages, so it stays true while any other stage
        // still holds a texture with an alpha channel.
        for(int i = 0; i < 3; i++) {
          if (TSTexture[i] == null) continue;
          if (TSTexture[i].AlphaChEnable == true) {
            AlphaChEnable = true;
            break;
          }
        }
        return true;
    }

    public jVLTexture getTexture(int index)
    {
        // There is no range check here, so an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return TSTexture[index];
    }

    /**
     * ts selects the setting: 1 colour operation, 2 and 3 colour arguments, 4 alpha operation, 5
     * and 6 alpha arguments, 7 coordinate index, 8 LOD bias. Operations accept 1 to 11, arguments
     * 1 to 5, and the last two accept any non-negative value. Anything else, or a stage outside 0
     * to 2, returns false and changes nothing; for example, (0, 2, 6) fails because 6 is above 5.
     */
    public boolean setTextureStageState(int stage,
                                        int ts,
                                        int value)
    {
        if ((stage < 0) || (stage > 2))
        {
            return false;
        }
        switch (ts)
        {
            case 1: // color operation
                if ((value >= 1) && (value <= 11))
                {
                    TSColorOp[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 2: // color argument 1
                if ((value >= 1) && (value <= 5))
                {
                    TSColorArg1[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 3: // color argument 2
                if ((value >= 1) && (value <= 5))
                {
                    TSColorArg2[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 4: // alpha operation
                if ((value >= 1) && (value <= 11))
                {
                    TSAlphaOp[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 5: // alpha argument 1
                if ((value >= 1) && (value <= 5))
                {
                    TSAlphaArg1[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 6: // alpha argument 2
                if ((value >= 1) && (value <= 5))
                {
                    TSAlphaArg2[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 7: // texture coordinate index
                if ((value >= 0))
                {
                    TSTexCoordIndex[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            case 8: // mipmap LOD bias
                if ((value >= 0))
                {
                    TSMipmapLODBias[stage] = value;
                }
                else
                {
                    return false;
                }
                break;

            default:
                return false;
        }
        return true;
    }

    public int getTextureStageState(int stage,
                                    int ts)
    {
        // -1 marks a bad stage or an unknown ts. setTextureStageState never stores -1, because
        // every value it accepts is 0 or more.
        if ((stage < 0) || (stage > 2))
        {
            return -1;
        }
        int ret = -1;

        switch (ts)
        {
            case 1:
                ret = TSColorOp[stage];
                break;

            case 2:
                ret = TSColorArg1[stage];
                break;

            case 3:
                ret = TSColorArg2[stage];
                break;

            case 4:
                ret = TSAlphaOp[stage];
                break;

            case 5:
                ret = TSAlphaArg1[stage];
                break;

            case 6:
                ret = TSAlphaArg2[stage];
                break;

            case 7:
                ret = TSTexCoordIndex[stage];
                break;

            case 8:
                ret = TSMipmapLODBias[stage];
                break;

            default:
                ret = -1;
                break;
        }
        return ret;
    }

    public boolean setBumpmap(jVLBumpmap pBumpmap)
    {
        // Null returns false, so this method cannot clear a bump map once one is set. A map
        // without a height map is also rejected.
        if (pBumpmap == null)
        {
            return false;
        }
        
        if (pBumpmap.hmap == null) {
          return false;
        }
        
        Bumpmap = pBumpmap;
        return true;
    }

    public jVLBumpmap getBumpmap()
    {
        return Bumpmap;
    }


    public jVLList render(jVLDevice pDevice)
    {
        jVLMaterial defaultmaterial;
        jVLMaterial m;

        // If the device, vertices or indices are missing, render returns null without touching the
        // device. Otherwise it returns what drawIndexedPrimitive returns.
        if ((pDevice == null) ||
            (vertices == null) ||
            (indices == null))
        {
            return null;
        }

        // The device's current material is saved so it can be restored after drawing.
        defaultmaterial = pDevice.getMaterial();
        m = new jVLMaterial();

        m.ambient = ambient;
        m.diffuse = diffuse;
        m.specular = specular;
        m.emissive = emissive;
        m.power = power;

        pDevice.setMaterial(m);

        // zakazanie hi-tile z hladiska blendingu, ak je alpha = 1
        int blendenable = pDevice.getRenderState(9);
        // Both states are read before any change so the end of render can restore them.
        int zwrite = pDevice.getRenderState(5);
        
        // Blending is switched off only when it is on, the diffuse alpha is above 0.99, and no
        // texture carries an alpha channel. z-write is then also turned off, but only if state 6
        // reads 1. For example, diffuse alpha 1.0 with opaque textures turns blending off, while
        // alpha 0.5 keeps it on.
        if ((blendenable == 1) &&
            (diffuse.a > 0.99f) &&
            (AlphaChEnable == false)) {
          pDevice.setRenderState(9, 0);
          int zenable = pDevice.getRenderState(6);
          if (zenable == 1) {
            pDevice.setRenderState(5, 0);
          }
        }

        // All three stages are written on every call, with textures passed even when null, so
        // stage settings left by a previously rendered mesh are replaced.
        for (int i = 0; i < 3; i++)
        {
            pDevice.setTexture(i, TSTexture[i]);
            pDevice.setTextureStageState(i, 1, TSColorOp[i]);
            pDevice.setTextureStageState(i, 2, TSColorArg1[i]);
            pDevice.setTextureStageState(i, 3, TSColorArg2[i]);
            pDevice.setTextureStageState(i, 4, TSAlphaOp[i]);
            pDevice.setTextureStageState(i, 5,
                                         TSAlphaArg1[i]);
            pDevice.setTextureStageState(i, 6,
                                         TSAlphaArg2[i]);
            pDevice.setTextureStageState(i, 7,
                                         TSTexCoordIndex[i]);
            pDevice.setTextureStageState(i, 8,
                                         TSMipmapLODBias[i]);
        }
        
        // nastavenia bump mappingu
        if (Bumpmap != null) {
          // Absent a bump map, the else branch disables bump mapping, so a map enabled by an
          // earlier draw is not applied to this mesh.
          pDevice.setBumpmap(Bumpmap);
          pDevice.bumpmapEnable(true);
        }
        else {
          pDevice.bumpmapEnable(false);
        }

        jVLList ret = pDevice.drawIndexedPrimitive(3, vertices, indices);
        // Only stage 0's colour and alpha operations are reset after the draw. The textures and
        // the other stage settings stay as this mesh set them.
        pDevice.setTextureStageState(0, 1, 1);
        pDevice.setTextureStageState(0, 4, 1);
        pDevice.setMaterial(defaultmaterial);

        // restore the original blending and z-write states
        pDevice.setRenderState(9, blendenable);
        pDevice.setRenderState(5, zwrite);
        return ret;
    }
}
