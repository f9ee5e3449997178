/*
 * Gives point-based shapes their transforms and box by changing or reading pointList in place;
 * subclasses supply the polygons, and the count and lookup below call getPolygons anew each time.
 */
package geom;

import java.util.ArrayList;

/**
 * A shape given by its points and polygons; the transforms move the points.
 */
public abstract class NonParametric3D extends Shape3D {
	public ArrayList<Point3D> pointList = new ArrayList<Point3D>();

	public abstract ArrayList<Polygon3D> getPolygons();

	public int getNbPolygons() {
		return getPolygons().size();
	}

	public Polygon3D getPolygon(int i) {
		return getPolygons().get(i);
	}

	public Transformable translate(float x, float y, float z) {
		for (Point3D p : pointList) {
			p.x += x;
			p.y += y;
			p.z += z;
		}
		return this;
	}

	public Transformable reScale(float scale) {
		for (Point3D p : pointList) {
			p.x *= scale;
			p.y *= scale;
			p.z *= scale;
		}
		return this;
	}

	public Shape3D rotate(float angle, Point3D axis) {
		for (Point3D p : pointList) {
			// Each point is turned into a new vector, then copied back so every holder of the same
			// point sees the move.
			Point3D r = new Vecteur3D(p).rotateAxis(angle, axis).point;
			p.x = r.x;
			p.y = r.y;
			p.z = r.z;
		}
		return this;
	}

	public BoundingBox getBoundingBox() {
		// Starts from the empty box, so with no points min stays above max.
		BoundingBox bb = new BoundingBox();
		for (Point3D p : pointList)
			bb.extendBoundingBox(new BoundingBox(p, p));
		return bb;
	}
}
