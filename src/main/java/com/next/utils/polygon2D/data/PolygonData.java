/*
 * One polygon: its physics settings, a pivot point and its vertex list.
 */
package com.next.utils.polygon2D.data;

import java.util.ArrayList;

public class PolygonData {
    public MetaData meta;
    public PointData pivot;
    public ArrayList<PointData> vertices;
}
