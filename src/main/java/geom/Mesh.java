package geom;

import java.util.ArrayList;

/**
 * Points and faces; a face is an array of point indices.
 */
public class Mesh extends NonParametric3D {
	public ArrayList<int[]> faceList = new ArrayList<int[]>();

	public Mesh() {
	}

	/** Deep copy: points, faces and material. */
	public Mesh(Mesh m) {
		for (Point3D p : m.pointList)
			pointList.add(new Point3D(p));
		for (int[] f : m.faceList)
			faceList.add(f.clone());
		material = m.material;
	}

	/** A new mesh whose faces are the fans of triangles of m's faces. */
	public Mesh triangulate(Mesh m) {
		Mesh t = new Mesh(m);
		t.faceList.clear();
		for (int[] f : m.faceList)
			for (int i = 1; i < f.length - 1; i++)
				t.faceList.add(new int[] { f[0], f[i], f[i + 1] });
		return t;
	}

	/** Face f of m as a polygon sharing m's points. */
	public Polygon3D getPolygon(Mesh m, int f) {
		Polygon3D pol = new Polygon3D();
		for (int i : m.faceList.get(f))
			pol.addPoints(m.pointList.get(i));
		return pol;
	}

	public Polygon3D getPolygon(int f) {
		return getPolygon(this, f);
	}

	public int getNbPolygons() {
		return faceList.size();
	}

	public ArrayList<Polygon3D> getPolygons() {
		ArrayList<Polygon3D> pols = new ArrayList<Polygon3D>();
		for (int f = 0; f < faceList.size(); f++)
			pols.add(getPolygon(f));
		return pols;
	}

	public float getArea() {
		float area = 0;
		for (int f = 0; f < faceList.size(); f++)
			area += getPolygon(f).getConvexArea();
		return area;
	}
}
