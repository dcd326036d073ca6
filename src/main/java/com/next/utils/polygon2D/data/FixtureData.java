/*
 * Same six fields as MetaData plus a libGDX Polygon shape, held as public fields with no behavior.
 */
package com.next.utils.polygon2D.data;

import com.badlogic.gdx.math.Polygon;

public class FixtureData {
    public float density;
    public float friction;
    public float restitution;
    public String type;
    public boolean isSensor;
    public float radius;
    public Polygon polygon;
}
