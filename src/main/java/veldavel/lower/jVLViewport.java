/*
 * Holds an integer rectangle (x, y, width, height) plus two float values, zn and zf; every
 * constructor with arguments fills all six fields through set.
 */
package veldavel.lower;

import java.applet.Applet;

public class jVLViewport {
	public int x, y;
	public int width,height;
	public float zn, zf;

	public jVLViewport() { }
	public jVLViewport(int x, int y, int width, int height, float zn, float zf) { set(x,y,width,height,zn,zf); }
	/**
	 * Reads the applet's size once and places the rectangle at 0,0, so the viewport does not
	 * follow later resizes of the applet.
	 */
	public jVLViewport(Applet a, float zn, float zf) { set(0,0,a.getSize().width,a.getSize().height,zn,zf); }
	public jVLViewport(jVLViewport p) { set(p.x,p.y,p.width,p.height,p.zn,p.zf); }
	public void set(int x, int y, int width, int height, float zn, float zf) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.zn = zn;
		this.zf = zf;
	}
}
