/*
 * Checks the state jVLMesh keeps without drawing. This covers the three texture stages and the
 * AlphaChEnable flag derived from them, the range checks of the texture stage states, and the
 * refusal of empty bump maps. The texture helper builds a 2x2 image whose alpha flag the caller
 * chooses.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 12: materials, textures, texture stage states and the bump map of jVLMesh. */
class jVLMeshTest {

    static jVLTexture texture(boolean alpha) {
        jVLImage image = new jVLImage(2, 2);
        image.alphaChEnable(alpha);
        return new jVLTexture(image);
    }

    @Test
    void alphaFlagFollowsTheTextures() {
        jVLMesh mesh = new jVLMesh();
        jVLTexture opaque = texture(false);
        assertTrue(mesh.setTexture(0, opaque));
        assertFalse(mesh.AlphaChEnable);
        assertTrue(mesh.setTexture(1, texture(true)));
        assertTrue(mesh.setTexture(2, texture(true)));
        assertTrue(mesh.AlphaChEnable);
        assertTrue(mesh.deleteTexture(1));
        // The flag stays true while stage 2 still holds an alpha texture and drops only when that
        // texture goes too.
        assertTrue(mesh.AlphaChEnable);
        assertTrue(mesh.deleteTexture(2));
        assertFalse(mesh.AlphaChEnable);
        assertSame(opaque, mesh.getTexture(0));
        assertNull(mesh.getTexture(2));
    }

    @Test
    void setTextureRefusesBadTexturesAndStages() {
        jVLMesh mesh = new jVLMesh();
        assertFalse(mesh.setTexture(0, null));
        // A texture whose map[0] is null is refused, like a null texture.
        assertFalse(mesh.setTexture(0, new jVLTexture(null)));
        // Only stages 0 to 2 are accepted.
        assertFalse(mesh.setTexture(-1, texture(true)));
        assertFalse(mesh.setTexture(3, texture(true)));
        assertFalse(mesh.AlphaChEnable);
        assertNull(mesh.getTexture(0));
        assertFalse(mesh.deleteTexture(3));
        assertFalse(mesh.deleteTexture(-1));
    }

    @Test
    void textureStageStatesKeepTheirRanges() {
        jVLMesh mesh = new jVLMesh();
        // Row ts holds the {min, max} of state ts, and row 0 is unused. For each state, min - 1
        // and max + 1 are refused, and max is stored and read back.
        int[][] ranges = { {}, {1, 11}, {1, 5}, {1, 5}, {1, 11}, {1, 5}, {1, 5} };
        for (int ts = 1; ts <= 6; ts++) {
            assertFalse(mesh.setTextureStageState(1, ts, ranges[ts][0] - 1), "state " + ts);
            assertFalse(mesh.setTextureStageState(1, ts, ranges[ts][1] + 1), "state " + ts);
            assertTrue(mesh.setTextureStageState(1, ts, ranges[ts][1]), "state " + ts);
            assertEquals(ranges[ts][1], mesh.getTextureStageState(1, ts));
        }
        assertFalse(mesh.setTextureStageState(2, 7, -1));
        // State 7 accepts 0 but not -1. State 8 likewise has a lower bound of 0, and neither upper
        // bound is checked.
        assertTrue(mesh.setTextureStageState(2, 7, 0));
        assertEquals(0, mesh.getTextureStageState(2, 7));
        assertTrue(mesh.setTextureStageState(2, 8, 0));
        assertFalse(mesh.setTextureStageState(2, 8, -1));
        assertFalse(mesh.setTextureStageState(0, 0, 1));
        assertFalse(mesh.setTextureStageState(0, 9, 1));
        assertFalse(mesh.setTextureStageState(3, 1, 1));
        assertFalse(mesh.setTextureStageState(-1, 1, 1));
        // Out-of-range stage or state numbers read back as -1.
        assertEquals(-1, mesh.getTextureStageState(3, 1));
        assertEquals(-1, mesh.getTextureStageState(0, 9));
        // Stage 0's state 1 starts at 1.
        assertEquals(1, mesh.getTextureStageState(0, 1));
    }

    @Test
    void setBumpmapRefusesAMapWithoutHeights() {
        jVLMesh mesh = new jVLMesh();
        assertFalse(mesh.setBumpmap(null));
        assertFalse(mesh.setBumpmap(new jVLBumpmap()));
        assertNull(mesh.getBumpmap());
    }
}
