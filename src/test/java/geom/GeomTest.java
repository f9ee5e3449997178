/*
 * Checks the geometry helpers against values worked out by hand. It covers the union of bounding
 * boxes and their growth in place, and the two senses of rotation about X. It also checks how an
 * organ's rotation moves the points of its polygon, and the area and barycentre of a convex
 * pentagon before and after triangulation. assertPoint is public and static so the scene tests can
 * import it.
 */
package geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import scene.Organ;

public class GeomTest {

	/**
	 * Compares each coordinate of p with the expected value, within 1e-5.
	 */
	public static void assertPoint(float x, float y, float z, Point3D p) {
		assertEquals(x, p.x, 1e-5);
		assertEquals(y, p.y, 1e-5);
		assertEquals(z, p.z, 1e-5);
	}

	@Test
	void boxUnionStartsEmpty() {
		BoundingBox empty = new BoundingBox();
		BoundingBox a = new BoundingBox(new Point3D(0, 1, 2), new Point3D(1, 2, 3));
		BoundingBox b = new BoundingBox(new Point3D(-1, 1.5f, 2.5f), new Point3D(0.5f, 4, 2.6f));
		// The union of a fresh box with a gives back exactly a's corners, so a fresh box adds no
		// corner of its own.
		BoundingBox u = empty.findBoundingBox(empty, a);
		assertPoint(0, 1, 2, u.min);
		assertPoint(1, 2, 3, u.max);
		u = u.findBoundingBox(u, b);
		assertPoint(-1, 1, 2, u.min);
		assertPoint(1, 4, 3, u.max);
		// findBoundingBox leaves a unchanged, whereas extendBoundingBox on the next line grows a
		// in place.
		assertPoint(0, 1, 2, a.min);
		a.extendBoundingBox(b);
		// Mixes corners to test only the coordinates b changes: -1 comes from b.min.x and 4 from
		// b.max.y, while max.z stays 3.
		assertPoint(-1, 4, 3, new Point3D(a.min.x, a.max.y, a.max.z));
	}

	@Test
	void rotationSensesAgree() {
		float quarter = (float) Math.PI / 2;
		Point3D y = new Point3D(0, 1, 0);
		// rotateTrigoAxisX turns (0,1,0) a quarter turn toward +z, and rotateAxisX turns it the
		// other way, toward -z.
		assertPoint(0, 0, 1, y.rotateTrigoAxisX(quarter));
		assertPoint(0, 0, -1, y.rotateAxisX(quarter));
		Polygon3D pol = new Polygon3D();
		pol.addPoints(new Point3D(0, 1, 0));
		pol.addPoints(new Point3D(1, 0, 0));
		Organ organ = new Organ(pol);
		organ.rotateAxisX(quarter);
		// The organ's rotation changes the polygon it was built with in place, in the
		// trigonometric sense.
		assertPoint(0, 0, 1, pol.pointList.get(0));
		organ.rotateAxisY(quarter);
		// A further quarter turn about Y takes (0,0,1) to (1,0,0) and (1,0,0) to (0,0,-1).
		assertPoint(1, 0, 0, pol.pointList.get(0));
		assertPoint(0, 0, -1, pol.pointList.get(1));
		Vecteur3D v = new Vecteur3D(1, 2, 3);
		assertEquals(0, v.dotProduct(v.getOrthogonalVector()), 1e-5);
	}

	@Test
	void polygonAreaAndBarycentre() {
		Polygon3D pol = new Polygon3D();
		// a convex pentagon: a 2 x 1 rectangle then a triangle on top, in the plane z = 1
		pol.addPoints(new Point3D(0, 0, 1));
		pol.addPoints(new Point3D(2, 0, 1));
		pol.addPoints(new Point3D(2, 1, 1));
		pol.addPoints(new Point3D(1, 2, 1));
		pol.addPoints(new Point3D(0, 1, 1));
		// The 2 x 1 rectangle gives 2, and the triangle with base 2 and height 1 gives 1.
		assertEquals(3f, pol.getConvexArea(), 1e-5);
		// rectangle (2 at (1, .5)) and triangle (1 at (1, 4/3))
		assertPoint(1, (2 * 0.5f + 4f / 3) / 3, 1, pol.getConvexBarycenter());
		Mesh mesh = new Mesh();
		mesh.pointList.addAll(pol.pointList);
		mesh.faceList.add(new int[] { 0, 1, 2, 3, 4 });
		// Triangulating the single five-point face gives three triangles whose areas still add up
		// to 3.
		Mesh tri = mesh.triangulate(mesh);
		assertEquals(3, tri.getNbPolygons());
		assertEquals(3f, tri.getArea(), 1e-5);
	}
}
