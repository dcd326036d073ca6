/*
 * Physics settings for one PolygonData; unset fields stay zero, false or null.
 */
package com.next.utils.polygon2D.data;

public class MetaData {
    public float density;
    public float friction;
    public float restitution;
    public String type;
    public boolean isSensor;
    public float radius;
}
