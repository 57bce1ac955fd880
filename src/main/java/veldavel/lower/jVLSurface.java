/*
 * Holds a render target of up to three width*height arrays: int pixels, float depth and byte
 * stencil, each stored row by row so that (x, y) sits at y * width + x. create sizes and clears
 * the requested buffers and resets the clip rectangle to the whole surface. attach and release add
 * or drop buffers later, and clear and clearClipRegion fill whichever requested buffers exist with
 * the stored clear values. The clear values apply only on the next clear call.
 */
package veldavel.lower;

import java.applet.Applet;
import java.awt.Rectangle;

import veldavel.consts.jVLBufferType;

public class jVLSurface {
    /**
     * Any buffer may be null; the getters then return null and both clear methods skip it.
     */
    int[] pbuf;
    float[] zbuf;
    byte[] sbuf;
    int width, height;
    /**
     * -1 means that dimension is not a power of two; create sets these from _countBitShift.
     */
    int shiftwidth = -1, shiftheight = -1;
    /**
     * Assigned only when both dimensions are powers of two (256 gives 255); otherwise they keep
     * their earlier value.
     */
    int maskwidth, maskheight;
    int clipx, clipy, clipwidth, clipheight;
    /**
     * setClearColor always forces the top byte to 0xff.
     */
    int clrColor = 0xff000000;
    float clrDepth = 0.0f;
    byte clrStencil = 0;


    public jVLSurface() {
    }

    public jVLSurface(int width, int height, int dwFlags) {
        create(width, height, dwFlags);
    }

    public jVLSurface(Applet app, int dwFlags) {
        // The applet size is read once, so later resizes are not followed.
        create(app.getSize().width, app.getSize().height, dwFlags);
    }

    public void create(int width, int height, int dwFlags) {
        // A buffer whose flag is absent is left as it was.
        if((dwFlags & jVLBufferType.PIXEL) == jVLBufferType.PIXEL) {
            pbuf = new int[width * height];
        }

        if((dwFlags & jVLBufferType.Z) == jVLBufferType.Z) {
            zbuf = new float[width * height];
        }

        if((dwFlags & jVLBufferType.STENCIL) == jVLBufferType.STENCIL) {
            sbuf = new byte[width * height];
        }

        this.width = width;
        this.height = height;

        // clear runs before the shift and clip fields are set, since it needs only width, height
        // and the clear values.
        clear(dwFlags);

        shiftwidth = _countBitShift(width);
        shiftheight = _countBitShift(height);
        if((shiftwidth != -1) && (shiftheight != -1)) { // Fast Version
            maskwidth = width - 1;
            maskheight = height - 1;
        }
        clipx = 0;
        clipy = 0;
        clipwidth = width;
        clipheight = height;
    }

    public void attach(int dwFlags) {
        // Create only buffers which don't exist yet
        if((dwFlags & jVLBufferType.PIXEL) == jVLBufferType.PIXEL) {
            // A newly attached buffer starts zero-filled by Java and is not cleared, so it holds 0
            // until clear runs, whatever the clear values.
            if(pbuf == null) pbuf = new int[width * height];
        }

        if((dwFlags & jVLBufferType.Z) == jVLBufferType.Z) {
            if(zbuf == null) zbuf = new float[width * height];
        }
        
        if((dwFlags & jVLBufferType.STENCIL) == jVLBufferType.STENCIL) {
            if(sbuf == null) sbuf = new byte[width * height];
        }
    }

    public void release(int dwFlags) {
        if((dwFlags & jVLBufferType.PIXEL) == jVLBufferType.PIXEL) {
            pbuf = null;
        }

        if((dwFlags & jVLBufferType.Z) == jVLBufferType.Z) {
            zbuf = null;
        }
        
        if((dwFlags & jVLBufferType.STENCIL) == jVLBufferType.STENCIL) {
            sbuf = null;
        }
    }

    public int[] getPixelBuffer() {
        // The live array is returned, so writes through it change the surface.
        return pbuf;
    }

    public float[] getZBuffer() {
        return zbuf;
    }

    public byte[] getStencilBuffer() {
        return sbuf;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setClipRegion(int x, int y, int width,
 int height) {
        // On a 320-wide surface, x = -10 with width = 50 becomes x = 0 with width 40, and x = 300
        // with width = 50 becomes width 20.
        if(x < 0) {
            width = width + x;
            x = 0;
        }

        if(y < 0) {
            height = height + y;
            y = 0;
        }

        // A rectangle wholly outside the surface ends with width or height at or below zero, and
        // clearClipRegion then fills nothing.
        if((x + width) > this.width) {
            width = this.width - x;
        }

        if((y + height) > this.height) {
            height = this.height - y;
        }

        clipx = x;
        clipy = y;
        clipwidth = width;
        clipheight = height;
    }

    public Rectangle getClipRegion() {
        return new Rectangle(clipx, clipy, clipwidth, clipheight);
    }

    public void setClearColor(int color) {
        // For example 0x00336699 is stored as 0xff336699.
        clrColor = (color & 0x00ffffff) | 0xff000000;
    }

    public int getClearColor() {
        return clrColor;
    }

    public void setClearDepth(float depth) {
        clrDepth = depth;
    }

    public float getClearDepth() {
        return clrDepth;
    }

    public void setClearStencil(byte stencil) {
        clrStencil = stencil;
    }

    public byte getClearStencil() {
        return clrStencil;
    }

    public void clear(int dwFlags) {
        if((pbuf != null) && ((dwFlags & jVLBufferType.PIXEL) == jVLBufferType.PIXEL)) {
            for(int i = 0; i < width * height; i++) {
                pbuf[i] = clrColor;
            }
        }

        if((zbuf != null) && ((dwFlags & jVLBufferType.Z) == jVLBufferType.Z)) {
            for(int i = 0; i < width * height; i++) {
                zbuf[i] = clrDepth;
            }
        }

        if((sbuf != null) && ((dwFlags & jVLBufferType.STENCIL) == jVLBufferType.STENCIL)) {
            for(int i = 0; i < width * height; i++) {
                sbuf[i] = clrStencil;
            }
        }
    }

    public void clearClipRegion(int dwFlags) {
        if((pbuf != null) && ((dwFlags & jVLBufferType.PIXEL) == jVLBufferType.PIXEL)) {
            // Rows run from clipy to clipy + clipheight - 1, each starting at width * y in the
            // flat arrays.
            for(int y = clipy; y < (clipy + clipheight); y++) {
                int index = width * y;
                for(int x = clipx; x < (clipx + clipwidth); x++) {
                    pbuf[index + x] = clrColor;
                }
            }
        }

        if((zbuf != null) && ((dwFlags & jVLBufferType.Z) == jVLBufferType.Z)) {
            for(int y = clipy; y < (clipy + clipheight); y++) {
                int index = width * y;
                for(int x = clipx; x < (clipx + clipwidth); x++) {
                    zbuf[index + x] = clrDepth;
                }
            }
        }

        if((sbuf != null) && ((dwFlags & jVLBufferType.STENCIL) == jVLBufferType.STENCIL)) {
            for(int y = clipy; y < (clipy + clipheight); y++) {
                int index = width * y;
                for(int x = clipx; x < (clipx + clipwidth); x++) {
                    sbuf[index + x] = clrStencil;
                }
            }
        }
    }

    // Returns log2(i) if i is a power of two, otherwise -1
    private int _countBitShift(int i) {	
        // i is compared with 1, 2, 4 ... up to 2^30: 256 returns 8, while 640 and 0 return -1.
        int mask = 1;
        
        for(int j = 0; j < 31; j++) {
        	if((i ^ mask) == 0) return j;
        	mask <<= 1;
        }
        
        return -1;
    }
}
