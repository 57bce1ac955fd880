/*
 * Renders box meshes through jVLDevice and through RecordingDevice, which snapshots the render
 * states and material at the moment of drawing. This lets each case compare what the device held
 * during the draw with what it holds afterwards. The expectations cover the triangle ring returned
 * by render, null inputs, the material, textures, stage states and bump map handed to the device,
 * when blending is switched off, and the twelve-line bounding box.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;
import static veldavel.lower.jVLSimpleMeshTest.box;

import org.junit.jupiter.api.Test;

/** Job 11: drawing meshes and bounding boxes through the device. */
class jVLRenderTest {

    /** Notes the device's states and material at the moment a primitive list is drawn. */
    static class RecordingDevice extends jVLDevice {
        int[] statesAtDraw;
        jVLMaterial materialAtDraw;

        public jVLList drawIndexedPrimitive(int type, jVLVertex[] vertices, int[] indices) {
            // The array is cloned because render puts the live states back afterwards, and without
            // the copy the snapshot would show the restored values.
            statesAtDraw = renderState.clone();
            // Only the reference is kept, because the assertions compare identity.
            materialAtDraw = material;
            return super.drawIndexedPrimitive(type, vertices, indices);
        }
    }

    /**
     * Counts the nodes after the head until the walk returns to it.
     */
    static int count(jVLList head) {
        int n = 0;
        for (jVLList p = head.next(); p != head; p = p.next()) n++;
        return n;
    }

    @Test
    void renderReturnsOneTrianglePerFace() {
        jVLSimpleShape shape = box();
        jVLList head = new jVLMesh(shape).render(new jVLDevice());
        // Six faces of two triangles each give 12.
        assertEquals(12, count(head));
        jVLTriangle t = (jVLTriangle) head.next();
        // Triangles point at the shape's own vertex objects rather than copies.
        assertSame(shape.vertices[shape.indices[0]], t.v1);
        assertSame(shape.vertices[shape.indices[2]], t.v3);
        assertEquals(12, count(shape.render(new jVLDevice())));
    }

    @Test
    void renderRefusesMissingDeviceOrGeometry() {
        // A null device gives null from both render paths, and so does a mesh without geometry.
        assertNull(box().render(null));
        assertNull(new jVLMesh(box()).render(null));
        assertNull(new jVLMesh().render(new jVLDevice()));
    }

    @Test
    void meshRenderHandsItsStateToTheDeviceAndRestoresIt() {
        jVLMesh mesh = new jVLMesh(box());
        mesh.setDiffuse(0.5f, 0.25f, 1, 1);
        mesh.setPower(7);
        jVLTexture texture = jVLMeshTest.texture(false);
        mesh.setTexture(1, texture);
        mesh.setTextureStageState(0, 1, 4);
        mesh.setTextureStageState(1, 3, 2);
        jVLBumpmap bump = new jVLBumpmap();
        bump.create(4, 4);
        mesh.setBumpmap(bump);

        RecordingDevice device = new RecordingDevice();
        jVLMaterial original = device.getMaterial();
        mesh.render(device);

        // The material the device saw holds the mesh's diffuse colour object itself.
        assertSame(mesh.getDiffuse(), device.materialAtDraw.diffuse);
        assertEquals(7, device.materialAtDraw.power);
        // After render, the device's own material object is back in place.
        assertSame(original, device.getMaterial());
        assertNull(device.texture[0]);
        assertSame(texture, device.texture[1]);
        // State 3 of stage 1, set on the mesh, reaches the device unchanged.
        assertEquals(2, device.textureStageState[1][3]);
        assertEquals(2, device.textureStageState[2][7]);
        assertEquals(1, device.textureStageState[0][1]); // stage 0 operations go back to 1
        assertSame(bump, device.bumpmap);
        // With a bump map set it is handed over and enabled, and a later mesh without one turns it
        // off.
        assertTrue(device.bumpmapEnable);

        mesh = new jVLMesh(box());
        mesh.render(device);
        assertFalse(device.bumpmapEnable);
    }

    @Test
    void blendingIsTurnedOffOnlyForAnOpaqueMesh() {
        RecordingDevice device = new RecordingDevice();
        // States 9, 6 and 5 are raised first, so switching them off during the draw can be seen.
        device.setRenderState(9, 1);
        device.setRenderState(6, 1);
        device.setRenderState(5, 1);
        jVLMesh mesh = new jVLMesh(box());
        mesh.render(device);
        // An opaque mesh draws with states 9 and 5 at 0, and the device returns them to 1
        // afterwards.
        assertEquals(0, device.statesAtDraw[9]);
        assertEquals(0, device.statesAtDraw[5]);
        assertEquals(1, device.getRenderState(9));
        assertEquals(1, device.getRenderState(5));

        mesh.setTexture(2, jVLMeshTest.texture(true));
        mesh.render(device);
        // An alpha texture in any stage keeps them at 1 during the draw.
        assertEquals(1, device.statesAtDraw[9]);
        assertEquals(1, device.statesAtDraw[5]);

        mesh.deleteTexture(2);
        // An opaque texture set but a diffuse alpha below 1 also keeps state 9 on.
        mesh.setDiffuse(1, 1, 1, 0.5f);
        mesh.render(device);
        assertEquals(1, device.statesAtDraw[9]);
    }

    @Test
    void renderBoundingBoxDrawsTwelveLinesAndRestoresStates() {
        RecordingDevice device = new RecordingDevice();
        // Non-default values go in first, so both the override during the draw and the restore
        // afterwards are visible.
        device.setRenderState(9, 3);
        device.setRenderState(12, 0);
        device.setRenderState(16, 1);
        box().renderBoundingBox(device);

        // The lines are collected in the device's primitives ring, one per box edge.
        assertEquals(12, count(device.primitives));
        jVLLine first = (jVLLine) device.primitives.next();
        // The 2x2x2 box spans -1 to 1, so the first edge runs from y 1 to y -1.
        assertEquals(1, first.v1.y);
        assertEquals(-1, first.v2.y);
        // Edges are drawn in opaque white.
        assertEquals(0xFFFFFFFF, first.v1.color);
        assertEquals(0, device.statesAtDraw[9]);
        assertEquals(1, device.statesAtDraw[12]);
        assertEquals(0, device.statesAtDraw[16]);
        assertEquals(3, device.getRenderState(9));
        assertEquals(0, device.getRenderState(12));
        assertEquals(1, device.getRenderState(16));
        // Rendering to a null device returns false.
        assertFalse(new jVLBoundingBox().render(null));
    }
}
