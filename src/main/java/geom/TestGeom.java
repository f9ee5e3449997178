/*
 * Sets the shared data directories in Configuration under one fixed working path, then runs
 * testTurtle92, which prints the x and y of every sampling point in each of the 46 sectors of a
 * new Turtle92. testShape is not called from main: it reads a mesh from a pattern file, builds a
 * sphere and a triangle, moves each shape by (1,2,3), rotates it 45 degrees about the normalized
 * (1,1,1) axis, and prints the minimum corner of its bounding box.
 */
package geom;

import qualaRio.Configuration;

import java.io.IOException;
import java.util.ArrayList;

import scene.AmapPattern;

public class TestGeom {

	public static void main(String[] args) throws IOException {

		// Set paths
		String workingPath = "D:/Mes Donnees/Simuls/";
		String scenePath = workingPath + "Scenes/";
		String ligPath = workingPath + "Lignes/";
		String patternPath = workingPath + "Symboles/";
		String imagePath = workingPath + "Images/";
		Configuration.setScenePath (scenePath);
		Configuration.setLigPath (ligPath);
		Configuration.setPatternPath (patternPath);
		Configuration.setImagePath (imagePath);
		Configuration.SetWorkingPath (workingPath);
		// ------------------------------

		testTurtle92();

	}

	static void testShape() {
	
		// test translate/rotate:
		
		// read pattern file:
		AmapPattern pattern= new AmapPattern ();
		pattern.readPattern("D:/Mes Donnees/Simuls/Symboles/entn103.smb");
		Mesh mesh= pattern.mesh;

		Sphere sp=new Sphere (2.0f);
		
		Polygon3D pl=new Polygon3D ();
		pl.addPoints(new Point3D (0,0,0));
		pl.addPoints(new Point3D (1,0,0));
		pl.addPoints(new Point3D (1,1,0));
		
		ArrayList<Shape3D> shps= new ArrayList<Shape3D>();
		shps.add(mesh);
		shps.add(sp);
		shps.add(pl);
		
		Point3D translation= new Point3D(1,2,3);
		Point3D axis= new Point3D(1,1,1);
		// Normalized so that the rotation axis has unit length; each component becomes about
		// 0.577.
		axis.Normalize();
		float angle=(float)Math.toRadians(45.0);
		
		for (Shape3D shp : shps) {
			shp.translate(translation);
			shp.rotate(angle, axis);
			
			// The box is taken after both the translation and the rotation, so it reflects the
			// shape's final placement.
			BoundingBox bb= shp.getBoundingBox();
			
			System.out.println("bb: " + bb.min.toString());
		}
		
		// test methods: centre
		System.out.println(sp.getCentre().toString());
		// Index 2 is the third vertex added, which was built as (1,1,0).
		System.out.println(pl.pointList.get(2).toString());
		
	}


		
	public static void testTurtle92 () {
		Turtle92 turtle= new Turtle92 ();

		// check sampling of the patches of the dome
		
		for (int s=0; s< 46; s++){
			// The point count is read for each sector rather than assumed to be the same for all
			// sectors.
			for (int n= 0; n< turtle.sampling[s].pointList.size();n++) {
				
				// Each output row is tab-separated: sector index, then the point's x and y.
				System.out.println(s+"\t"+turtle.sampling[s].pointList.get(n).x+"\t"+turtle.sampling[s].pointList.get(n).y);

			}
		}
		
	}

	
}
