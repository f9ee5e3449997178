package geom;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A planar polygon; areas and barycentre take it as convex (a fan of triangles from the first point).
 */
public class Polygon3D extends NonParametric3D {

	public void addPoints(Point3D p) {
		pointList.add(p);
	}

	public Vector<Point3D> getPointListe() {
		return new Vector<Point3D>(pointList);
	}

	/** Area of the fan triangle (0, i, i+1). */
	private float triangleArea(int i) {
		Point3D a = pointList.get(i).minus(pointList.get(0));
		Point3D b = pointList.get(i + 1).minus(pointList.get(0));
		float cx = a.y * b.z - a.z * b.y;
		float cy = a.z * b.x - a.x * b.z;
		float cz = a.x * b.y - a.y * b.x;
		return (float) Math.sqrt(cx * cx + cy * cy + cz * cz) / 2;
	}

	public float getConvexArea() {
		float area = 0;
		for (int i = 1; i < pointList.size() - 1; i++)
			area += triangleArea(i);
		return area;
	}

	/** Area-weighted mean of the fan triangles' centroids. */
	public Point3D getConvexBarycenter() {
		Point3D bary = new Point3D();
		float area = 0;
		for (int i = 1; i < pointList.size() - 1; i++) {
			float a = triangleArea(i);
			Point3D c = pointList.get(0).add(pointList.get(i)).add(pointList.get(i + 1)).multiply(a / 3);
			bary = bary.add(c);
			area += a;
		}
		return bary.multiply(1 / area);
	}

	public float getArea() {
		return getConvexArea();
	}

	public ArrayList<Polygon3D> getPolygons() {
		ArrayList<Polygon3D> pols = new ArrayList<Polygon3D>();
		pols.add(this);
		return pols;
	}
}
