/*
 * Mutable holder that names a mesh and groups its PolygonData entries.
 */
package com.next.utils.polygon2D.data;

import java.util.ArrayList;

public class MeshData {
    public String mode;
    public String type;
    public String name;
    public ArrayList<PolygonData> polygons;
}
