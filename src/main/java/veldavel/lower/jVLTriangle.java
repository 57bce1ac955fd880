/*
 * Holds three public vertex references and a package-private front flag on top of jVLList.
 */
package veldavel.lower;

public class jVLTriangle extends jVLList {
    public jVLVertex v1, v2, v3;
    boolean front;
}
