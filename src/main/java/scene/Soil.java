package scene;

import geom.Point3D;
import geom.Polygon3D;
import geom.ShapeList;

import java.util.ArrayList;

/** The ground: its material and its cells. */
public class Soil {
	public Material material = new Material("soil");
	public ShapeList shape = new ShapeList();
	public ArrayList<Organ> organList = new ArrayList<Organ>();

	/**
	 * Tiles min..max in x and y with nx * ny quads at z = min.z, counter-clockwise seen from
	 * above; each is also an organ named "soil<k>".
	 */
	public void rectangularCells(int nx, int ny, Point3D min, Point3D max) {
		float dx = (max.x - min.x) / nx;
		float dy = (max.y - min.y) / ny;
		for (int j = 0; j < ny; j++)
			for (int i = 0; i < nx; i++) {
				float x = min.x + i * dx, y = min.y + j * dy;
				Polygon3D cell = new Polygon3D();
				cell.addPoints(new Point3D(x, y, min.z));
				cell.addPoints(new Point3D(x + dx, y, min.z));
				cell.addPoints(new Point3D(x + dx, y + dy, min.z));
				cell.addPoints(new Point3D(x, y + dy, min.z));
				shape.shapes.add(cell);
				Organ organ = new Organ(cell);
				organ.name = "soil" + organList.size();
				organList.add(organ);
			}
	}
}
