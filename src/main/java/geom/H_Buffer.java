package geom;

import qualaRio.Pixel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pixels a polygon covers once projected along a direction onto the plane z=0.
 */
public class H_Buffer {
	public ArrayList<Pixel> pixels = new ArrayList<Pixel>();

	/**
	 * Projects pol along direction (the way the light travels) onto z=0; pixel (i,j) holds the
	 * points floor((x-origin.x)/size.x), floor((y-origin.y)/size.y) and is in when its centre
	 * lies inside the projected polygon. Its val is -z/direction.z of the polygon point on the
	 * pixel's ray: the higher, the nearer the light.
	 * @return null when pol has fewer than 3 points or direction.z is 0
	 */
	public H_Buffer projectPoly(Polygon3D pol, Point2D origin, Point2D pixelSize, Point3D direction) {
		int n = pol.pointList.size();
		if (n < 3 || direction.z == 0)
			return null;
		H_Buffer hb = new H_Buffer();
		float[] px = new float[n], py = new float[n];
		float ymin = Float.MAX_VALUE, ymax = -Float.MAX_VALUE;
		// polygon normal (Newell)
		Point3D nor = new Point3D();
		for (int k = 0; k < n; k++) {
			Point3D a = pol.pointList.get(k), b = pol.pointList.get((k + 1) % n);
			px[k] = a.x - a.z * direction.x / direction.z;
			py[k] = a.y - a.z * direction.y / direction.z;
			ymin = Math.min(ymin, py[k]);
			ymax = Math.max(ymax, py[k]);
			nor.x += (a.y - b.y) * (a.z + b.z);
			nor.y += (a.z - b.z) * (a.x + b.x);
			nor.z += (a.x - b.x) * (a.y + b.y);
		}
		Point3D p0 = pol.pointList.get(0);
		float nd = nor.x * direction.x + nor.y * direction.y + nor.z * direction.z;
		// scan the rows whose centre line crosses the projected polygon
		int j1 = (int) Math.floor((ymin - origin.y) / pixelSize.y);
		int j2 = (int) Math.floor((ymax - origin.y) / pixelSize.y);
		float[] xs = new float[n];
		for (int j = j1; j <= j2; j++) {
			float yc = origin.y + (j + 0.5f) * pixelSize.y;
			int nx = 0;
			for (int k = 0; k < n; k++) {
				int l = (k + 1) % n;
				if ((py[k] <= yc) != (py[l] <= yc))
					xs[nx++] = px[k] + (yc - py[k]) * (px[l] - px[k]) / (py[l] - py[k]);
			}
			Arrays.sort(xs, 0, nx);
			for (int c = 0; c + 1 < nx; c += 2) {
				int i1 = (int) Math.ceil((xs[c] - origin.x) / pixelSize.x - 0.5f);
				int i2 = (int) Math.ceil((xs[c + 1] - origin.x) / pixelSize.x - 0.5f);
				for (int i = i1; i < i2; i++) {
					float xc = origin.x + (i + 0.5f) * pixelSize.x;
					Pixel pix = new Pixel();
					pix.i = i;
					pix.j = j;
					// the ray (xc,yc,0) - t*direction meets the polygon's plane at t = val
					pix.val = (nor.x * (xc - p0.x) + nor.y * (yc - p0.y) - nor.z * p0.z) / nd;
					hb.pixels.add(pix);
				}
			}
		}
		return hb;
	}
}
