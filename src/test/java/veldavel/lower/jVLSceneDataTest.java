/*
 * Checks that the copy constructors of the colour, material, light, fog and viewport classes copy
 * nested values instead of sharing them. It also checks that jVLList links nodes into a ring with
 * one count shared by every node, and the values of two constant classes.
 */
package veldavel.lower;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import veldavel.consts.jVLBufferType;
import veldavel.consts.jVLCullMode;

/** Job 13: scene data, the circular list and the constants. */
class jVLSceneDataTest {

    @Test
    void copiesShareNothing() {
        jVLColor c = new jVLColor(0.1f, 0.2f, 0.3f, 0.4f);
        jVLColor cc = new jVLColor(c);
        c.set(1, 1, 1);
        assertEquals(0.2f, cc.g);
        assertEquals(0.4f, cc.a);
        // The three-argument colour leaves alpha at 0, while a fresh material's diffuse alpha is
        // 1.
        assertEquals(0, new jVLColor(1, 1, 1).a);

        jVLMaterial m = new jVLMaterial();
        m.diffuse.set(0.5f, 0.5f, 0.5f, 0.5f);
        m.power = 3;
        jVLMaterial mc = new jVLMaterial(m);
        m.diffuse.a = 1;
        assertEquals(0.5f, mc.diffuse.a);
        assertEquals(3, mc.power);
        assertEquals(1, new jVLMaterial().diffuse.a);

        jVLLight l = new jVLLight();
        l.position.set(1, 2, 3);
        l.ambient.r = 0.7f;
        l.phi = 2;
        jVLLight lc = new jVLLight(l);
        l.position.x = 9;
        l.ambient.r = 0;
        assertEquals(1, lc.position.x);
        assertEquals(0.7f, lc.ambient.r);
        assertEquals(2, lc.phi);

        // c was set to (1, 1, 1) above, so the fog keeps r = 1 after c.r changes, and the copy
        // keeps g = 1 after the original's g changes.
        jVLFog f = new jVLFog(2, 0.5f, 1, 10, c);
        jVLFog fc = new jVLFog(f);
        c.r = 0;
        f.color.g = 0;
        assertEquals(1, f.color.r);
        assertEquals(1, fc.color.g);
        assertEquals(10, fc.end);

        jVLViewport v = new jVLViewport(1, 2, 3, 4, 5, 6);
        jVLViewport vc = new jVLViewport(v);
        v.set(0, 0, 0, 0, 0, 0);
        assertEquals(4, vc.height);
        assertEquals(6, vc.zf);
    }

    @Test
    void circularListLinksAndSharedCount() {
        // The count is shared across all nodes, so it is reset before linking because earlier
        // lists may have moved it.
        jVLList.zero();
        jVLList head = new jVLList(), a = new jVLList(), b = new jVLList(), c = new jVLList();
        assertSame(head, head.next());
        // addPrev(head) inserts before the head, that is at the tail, while addNext(head) inserts
        // right after the head, giving the ring head, c, a, b.
        a.addPrev(head);
        b.addPrev(head);
        c.addNext(head);
        assertSame(c, head.next());
        assertSame(a, c.next());
        assertSame(b, a.next());
        assertSame(head, b.next());
        assertSame(b, head.prev());
        // Linking three nodes made the shared count 3, and any node, even an unlinked one, reads
        // that same count.
        assertEquals(3, new jVLList().count());
        // Deleting joins the neighbours and lowers the shared count to 2.
        a.delete();
        assertSame(b, c.next());
        assertSame(c, b.prev());
        assertEquals(2, head.count());
    }

    @Test
    void constantsAreDistinctBitsAndABoundedRange() {
        assertEquals(7, jVLBufferType.PIXEL | jVLBufferType.Z | jVLBufferType.STENCIL);
        // CW is the lowest cull mode, NONE the highest, and CCW lies strictly between.
        assertEquals(jVLCullMode.CW, jVLCullMode.MIN);
        assertEquals(jVLCullMode.NONE, jVLCullMode.MAX);
        assertTrue(jVLCullMode.CCW > jVLCullMode.MIN && jVLCullMode.CCW < jVLCullMode.MAX);
    }
}
