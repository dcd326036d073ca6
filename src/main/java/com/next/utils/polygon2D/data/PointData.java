/*
 * A 2D point of two floats, used for polygon vertices and pivots.
 */
package com.next.utils.polygon2D.data;

public class PointData {
    public float x;
    public float y;
}
