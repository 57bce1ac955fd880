/*
 * Extends jVLList and adds a single vertex field, v.
 */
package veldavel.lower;

public class jVLPoint extends jVLList  {
    public jVLVertex v;   // pozicia vrcholu
}
