package geom;

import qualaRio.Colouring;
import qualaRio.Configuration;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The sky split in 46 sectors.
 * The sector centres are vertices of a geodesic sphere: an icosahedron with a vertex at the zenith,
 * each face cut in 9 triangles (edges cut in three), the points pushed onto the unit sphere:
 * 12 vertices + 2 on each of the 30 edges + 1 in each of the 20 faces = 92 points.
 * With a vertex at the zenith none lies on the horizon: the lowest are 1/3 of the way along the
 * edges and at the centres of the faces that cross it, at z= +-1/(3 sqrt5) before projection. The
 * set is symmetric about the origin, so exactly 46 points lie above: 1 zenith, 5 vertices, 10+10+10
 * edge points and 5+5 face centres. Sector 0 is the zenith, the others follow by zenith then
 * azimuth.
 * The hemisphere is also sampled evenly (a golden angle spiral of points of equal area) and each
 * sampling point goes to its nearest centre. The solid angle of a sector is its share of the
 * sampling points, its centre counted, so the 46 sum to 2 pi.
 */
public class Turtle92 {

	// number of points of the even sampling of the hemisphere
	private static final int NB_SAMPLING= 2000;

	// light direction (downward) of each sector
	public Vecteur3D[] directions= new Vecteur3D[46];
	// point 0: the sector centre (upward, unit), then the sampling points nearest to it
	public Polygon3D[] sampling= new Polygon3D[46];
	public float[] zenith= new float[46];
	public float[] solidAngle= new float[46];

	public Turtle92 () {

		// icosahedron, a vertex at the zenith, one at the nadir, two rings of 5 at z= +-1/sqrt5
		ArrayList<double[]> ico= new ArrayList<double[]>();
		ico.add(new double[] {0, 0, 1});
		ico.add(new double[] {0, 0, -1});
		double h= 1/Math.sqrt(5);
		double r= 2/Math.sqrt(5);
		for (int k=0; k<5; k++) {
			double a= 2*Math.PI*k/5;
			ico.add(new double[] {r*Math.cos(a), r*Math.sin(a), h});
			a+= Math.PI/5;
			ico.add(new double[] {r*Math.cos(a), r*Math.sin(a), -h});
		}
		// edge length, between the zenith and the upper ring
		double edge2= dist2(ico.get(0), ico.get(2));

		// faces: triples of vertices two by two at edge length; points (i a + j b + k c)/3, i+j+k=3
		ArrayList<double[]> centres= new ArrayList<double[]>();
		for (int a=0; a<12; a++)
			for (int b=a+1; b<12; b++)
				for (int c=b+1; c<12; c++) {
					if (!isEdge(ico.get(a), ico.get(b), edge2) || !isEdge(ico.get(a), ico.get(c), edge2) || !isEdge(ico.get(b), ico.get(c), edge2))
						continue;
					for (int i=0; i<=3; i++)
						for (int j=0; j<=3-i; j++) {
							int k= 3-i-j;
							double[] p= new double[3];
							for (int n=0; n<3; n++)
								p[n]= (i*ico.get(a)[n]+j*ico.get(b)[n]+k*ico.get(c)[n])/3;
							double norm= Math.sqrt(p[0]*p[0]+p[1]*p[1]+p[2]*p[2]);
							for (int n=0; n<3; n++) p[n]/= norm;
							// keep the points above the horizon, once
							if (p[2]<=0) continue;
							boolean known= false;
							for (double[] q : centres)
								if (dist2(p, q)<1e-9) known= true;
							if (!known) centres.add(p);
						}
				}

		// sort by zenith (rounded, rings share one), then azimuth
		centres.sort((p, q) -> {
			long zp= Math.round(Math.acos(p[2])*1e4);
			long zq= Math.round(Math.acos(q[2])*1e4);
			if (zp!=zq) return Long.compare(zp, zq);
			return Float.compare(PolarCoordinates.xyAzimuthNW((float)p[0], (float)p[1]), PolarCoordinates.xyAzimuthNW((float)q[0], (float)q[1]));
		});

		for (int s=0; s<46; s++) {
			double[] c= centres.get(s);
			directions[s]= new Vecteur3D((float)-c[0], (float)-c[1], (float)-c[2]);
			sampling[s]= new Polygon3D ();
			sampling[s].addPoints(new Point3D((float)c[0], (float)c[1], (float)c[2]));
			zenith[s]= (float)Math.acos(c[2]);
		}

		// even sampling: equal steps in z give equal areas, turned by the golden angle
		double golden= Math.PI*(3-Math.sqrt(5));
		for (int i=0; i<NB_SAMPLING; i++) {
			double z= 1-(i+0.5)/NB_SAMPLING;
			double rho= Math.sqrt(1-z*z);
			double[] p= {rho*Math.cos(i*golden), rho*Math.sin(i*golden), z};
			sampling[nearestSector(p[0], p[1], p[2])].addPoints(new Point3D((float)p[0], (float)p[1], (float)p[2]));
		}
		for (int s=0; s<46; s++)
			solidAngle[s]= (float)(2*Math.PI*sampling[s].pointList.size()/(NB_SAMPLING+46));
	}

	private static double dist2 (double[] p, double[] q) {
		return (p[0]-q[0])*(p[0]-q[0])+(p[1]-q[1])*(p[1]-q[1])+(p[2]-q[2])*(p[2]-q[2]);
	}

	private static boolean isEdge (double[] p, double[] q, double edge2) {
		return Math.abs(dist2(p, q)-edge2)<1e-6;
	}

	/**
	 * The sector whose centre is nearest the direction (x,y,z).
	 */
	public int nearestSector (double x, double y, double z) {
		int nearest= 0;
		double best= -Double.MAX_VALUE;
		for (int s=0; s<46; s++) {
			Point3D c= sampling[s].pointList.get(0);
			double d= x*c.x+y*c.y+z*c.z;
			if (d>best) {
				best= d;
				nearest= s;
			}
		}
		return nearest;
	}

	/**
	 * Tilts the turtle by slope about the horizontal axis at right angle to azimuth (both in
	 * radians, azimuth from north toward west): the zenith sector then leans toward azimuth.
	 */
	public void rotate (float slope, float azimuth) {
		// the zenith turned about this axis (right-hand rule) goes toward the azimuth
		Point3D axis= new Point3D((float)-Math.cos(azimuth), (float)-Math.sin(azimuth), 0);
		for (int s=0; s<46; s++) {
			directions[s]= directions[s].rotateAxis(slope, axis);
			sampling[s].rotate(slope, axis);
			Point3D c= sampling[s].pointList.get(0);
			zenith[s]= (float)Math.atan2(Math.sqrt(c.x*c.x+c.y*c.y), c.z);
		}
	}

	/**
	 * Writes Configuration.getImagePath()+"skyMap.bmp": the sky seen from above (north up, east
	 * right), the distance to the centre proportional to the zenith, each pixel coloured with the
	 * value (0..1) of its nearest sector.
	 */
	public static void mapSectorsOld (double[] v) throws IOException {
		Turtle92 turtle= new Turtle92 ();
		int size= 400;
		BufferedImage img= new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int i=0; i<size; i++)
			for (int j=0; j<size; j++) {
				// pixel centre, the disc has radius 1 (size is even: never the exact centre)
				double x= (i+0.5-size/2)/(size/2);
				double y= (size/2-j-0.5)/(size/2);
				double r= Math.sqrt(x*x+y*y);
				if (r>1) {
					img.setRGB(i, j, 0xFFFFFF);
					continue;
				}
				double zen= r*Math.PI/2;
				double[] p= {Math.sin(zen)*x/r, Math.sin(zen)*y/r, Math.cos(zen)};
				Colouring colour= new Colouring((float)v[turtle.nearestSector(p[0], p[1], p[2])]);
				colour.rainbow();
				img.setRGB(i, j, colour.getColor().getRGB());
			}
		ImageIO.write(img, "bmp", new File(Configuration.getImagePath()+"skyMap.bmp"));
	}

	/**
	 * Sky map of the brightness v[s]/solidAngle[s], scaled from min (0) to its largest value (1).
	 */
	public static void mapSectorsBrightness (float min, double[] v) throws IOException {
		Turtle92 turtle= new Turtle92 ();
		double[] brightness= new double[46];
		double max= min;
		for (int s=0; s<46; s++) {
			brightness[s]= v[s]/turtle.solidAngle[s];
			max= Math.max(max, brightness[s]);
		}
		for (int s=0; s<46; s++)
			brightness[s]= (brightness[s]-min)/(max-min);
		mapSectorsOld(brightness);
	}

}
