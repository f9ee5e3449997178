/*
 * Manual test entry points that set the global Configuration paths, load scenes, and print or
 * display results. Main loads one scene and hands it to a viewer thread. The other methods
 * exercise soil cell splitting with full element iteration, loading from the stretch format with
 * voxel-space sizing, and chained translate and rescale calls on mixed shapes, printing bounding
 * boxes after each step. Each loader depends on the Configuration paths already being set.
 */
package scene;

import qualaRio.Configuration;

import geom.BoundingBox;
import geom.Mesh;
import geom.Point3D;
import geom.Polygon3D;
import geom.Shape3D;
import geom.ShapeList;
import geom.Sphere;
import geom.Transformable;

import java.io.IOException;
import java.util.ArrayList;

import visu.GlViewNew;

public class TestsScene {

	/**
	 * Holds the viewer thread started by viewScene. Each call replaces the reference.
	 */
	static Thread displayT;

	
	public static void main(String[] args) throws IOException{
	
		// initialize local parameters

		String workingPath="D:/Mes Donnees/Simuls/";		
		String scenePath="D:/Mes Donnees/Simuls/Scenes/";
		String ligPath="D:/Mes Donnees/Simuls/Lignes/";
		String patternPath= "D:/Mes Donnees/Simuls/Symboles/";
		String imagePath= "D:/Mes Donnees/Simuls/Images/";
		// These static setters must run before loadAmapScene, which resolves its files through
		// Configuration.
		Configuration.setScenePath(scenePath);

		Configuration.setLigPath(ligPath);
		Configuration.setPatternPath(patternPath);
		Configuration.setImagePath(imagePath);
		Configuration.SetWorkingPath(workingPath);
		
		// Loads AMAP scene and displays it
		String sceneName="martin100";
		
		Scene scn= new Scene();
		scn=scn.loadAmapScene(sceneName);
		
 		System.out.println("stand: "+scn.stand.plantList.size()+" plants");
		viewScene(scn);
	}
	

	static void viewScene(Scene scn){
		// displays it
		displayT= new Thread(new GlViewNew(scn,scn.plot.voxSpace.boundingBox));
		// The viewer receives the plot's voxel-space bounding box as its display extent, so the
		// scene must come with a plot and voxel space.
		displayT.start();
	}

	private static void testGraph() throws IOException{
		
		// reads scene

		Scene scn= new Scene();
		String sceneName="mixb";
		
		scn=scn.loadAmapScene(sceneName);

		Stand stand=scn.stand;
 		
 		// Splits the soil into cells using the voxel space's x and y split counts over the plot
 		// extent. The empty-bodied loop that follows calls getElement until it returns null,
 		// walking every element once.
 		scn.soil.rectangularCells(scn.plot.voxSpace.xSplits,scn.plot.voxSpace.ySplits,scn.plot.getMin(),scn.plot.getMax());
 		
 		System.out.println("nb plants: "+stand.plantList.size());
 		
 		while(scn.getElement()!=null);
	}
	
	
	
	public static void testStretchScene() throws IOException{

		
		// Loads Stretch scene

		StretchScene sScn= new StretchScene();
		
		String fName="sexi_mmr_output_test";

		Scene scn=sScn.readStretchFile(fName);

		
		
		// The voxel space's box is replaced by the union of all plant boxes, as computed by Stand.
		scn.plot.voxSpace.boundingBox=scn.stand.getBoundingBox();
		
		System.out.println(scn.plot.voxSpace.boundingBox.getMin().toString());
		System.out.println(scn.plot.voxSpace.boundingBox.getMax().toString());
		
		
		for(Plant plant:scn.stand.plantList){
			System.out.println(plant.name+"\t"+plant.position.toString());
		}
			
		System.out.println(scn.plot.voxSpace.boundingBox.getMin().toString());
		System.out.println(scn.plot.voxSpace.boundingBox.getMax().toString());
		

		// clamps the voxel space minimum to non-negative x and y
		scn.plot.voxSpace.boundingBox.min.x=Math.max(scn.plot.voxSpace.boundingBox.min.x, 0.0f);
		scn.plot.voxSpace.boundingBox.min.y=Math.max(scn.plot.voxSpace.boundingBox.min.y, 0.0f);
		// These two calls leave bbSize equal to max minus the clamped min. For example, min
		// (-3,2,0) is clamped to (0,2,0), and with max (10,12,5) the size becomes (10,10,5).
		scn.plot.voxSpace.setBbSize(scn.plot.voxSpace.getBoundingBox().getMax());
		scn.plot.voxSpace.setBbSize(scn.plot.voxSpace.bbSize.minus(scn.plot.voxSpace.getBoundingBox().getMin()));

		scn.LayoutBB2(scn);
	}

	public static void testShapes() throws IOException{
		
		// pattern mesh
		AmapPattern pattern= new AmapPattern();
		pattern.readPattern("D:/Mes Donnees/Simuls/Symboles/entn103.smb");

		Mesh mesh=pattern.mesh;
		
		Point3D translation = new Point3D(1.0f,2.0f,3.0f);
		
		// sphere
		Sphere sph=new Sphere(2.0f);
		
		// polygon
		Polygon3D pol=new Polygon3D();
		pol.addPoints(new Point3D(0.0f,0.0f,0.0f));
		pol.addPoints(new Point3D(1.0f,0.0f,0.0f));
		pol.addPoints(new Point3D(1.0f,1.0f,0.0f));

		Scene scn=new Scene();
		scn=scn.loadAmapScene("eucalyptus");
		
		ArrayList<Shape3D> shapes = new  ArrayList<Shape3D>();	

		shapes.add(pol);
		shapes.add(sph);
		shapes.add(mesh);

		for(Point3D pt: mesh.pointList)
			 System.out.println("pt: "+pt.x+"\t" +pt.y+"\t"+pt.z);
		
		// All shapes are moved by (1,2,3) and then rescaled by 20; the mesh points are printed
		// before and after for comparison.
		for(Transformable shape: shapes)shape.translate(translation);
			
		for(Transformable shape: shapes)shape.reScale(20.0f);

		System.out.println("\n");
		for(Point3D pt: mesh.pointList)
			 System.out.println("pt: "+pt.x+"\t" +pt.y+"\t"+pt.z);
			
		// adds eucalyptus to shapes
		
		ArrayList<Mesh> plantShape= new ArrayList<Mesh>();
		
		

		for(Plant plant:scn.stand.plantList){
			System.out.println(plant.organList.size()+" organs");
			for(Organ organ:plant.organList){
				// The cast requires every organ shape of the loaded plants to be a Mesh.
				plantShape.add((Mesh) organ.shape);
			}
		}
		
		System.out.println(plantShape.size());

		shapes.addAll(plantShape);

		// gets bounding box global for shapes
		  BoundingBox BB=shapes.get(0).getBoundingBox();
		  // Merges component-wise, starting from shape 0's box, so the list must be non-empty;
		  // here it holds at least the polygon, sphere and mesh.
		  BoundingBox bb;
		  for(int s=1;s<shapes.size();s++){
		  bb=shapes.get(s).getBoundingBox();
		  BB.min.x=Math.min(BB.min.x,bb.min.x);
		  BB.min.y=Math.min(BB.min.y,bb.min.y);
		  BB.min.z=Math.min(BB.min.z,bb.min.z);

		  BB.max.x=Math.max(BB.max.x,bb.max.x);
		  BB.max.y=Math.max(BB.max.y,bb.max.y);
		  BB.max.z=Math.max(BB.max.z,bb.max.z);
}

		  System.out.println(BB.getMin().toString());
		  System.out.println(BB.getMax().toString());

		System.out.println();

		for(Transformable shape: shapes)shape.translate(10.0f,10.0f,10.0f);
			
		
		BB=shapes.get(0).getBoundingBox();
		System.out.println("sh(0): "+BB.getMin().toString());
		System.out.println("sh(0): "+BB.getMax().toString());

		  for(int s=1;s<shapes.size();s++){
	
		  bb=shapes.get(s).getBoundingBox();
		  BB.min.x=Math.min(BB.min.x,bb.min.x);
		  BB.min.y=Math.min(BB.min.y,bb.min.y);
		  BB.min.z=Math.min(BB.min.z,bb.min.z);

		  BB.max.x=Math.max(BB.max.x,bb.max.x);
		  BB.max.y=Math.max(BB.max.y,bb.max.y);
		  BB.max.z=Math.max(BB.max.z,bb.max.z);
		  System.out.println("sh("+s+"): "+bb.getMin().toString());
		  System.out.println("sh("+s+"): "+bb.getMax().toString());
		  }

		  System.out.println(BB.getMin().toString());
		  System.out.println(BB.getMax().toString());
		System.out.println();
	
		
	// Shifts every shape by the negated merged minimum, so the merged box recomputed below starts
	// at the origin.
	for(Transformable shape: shapes)shape.translate(-BB.getMin().x,-BB.getMin().y,-BB.getMin().z);

	BB=shapes.get(0).getBoundingBox();
	System.out.println("sh(0): "+BB.getMin().toString());
	System.out.println("sh(0): "+BB.getMax().toString());

		  for(int s=1;s<shapes.size();s++){

		  bb=shapes.get(s).getBoundingBox();
			  BB.min.x=Math.min(BB.min.x,bb.min.x);
			  BB.min.y=Math.min(BB.min.y,bb.min.y);
			  BB.min.z=Math.min(BB.min.z,bb.min.z);

			  BB.max.x=Math.max(BB.max.x,bb.max.x);
			  BB.max.y=Math.max(BB.max.y,bb.max.y);
			  BB.max.z=Math.max(BB.max.z,bb.max.z);
		  System.out.println("sh("+s+"): "+bb.getMin().toString());
		  System.out.println("sh("+s+"): "+bb.getMax().toString());
		  }

		  System.out.println(BB.getMin().toString());
		  System.out.println(BB.getMax().toString());
		  System.out.println();
		  
		ShapeList shl2= new ShapeList(shapes);
		// Moves the group so its old maximum lands on the origin, rescales it by 10, then
		// recomputes the box and moves it again so the new maximum sits at the origin.
		shl2.translate(-BB.getMax().x,-BB.getMax().y,-BB.getMax().z);

			
		  shl2.reScale(10.0f);

		  BB=shl2.getBoundingBox();
		  shl2.translate(-BB.getMax().x,-BB.getMax().y,-BB.getMax().z);
			  BB=shl2.getBoundingBox();
			  System.out.println(BB.getMin().toString());
			  System.out.println(BB.getMax().toString());
				System.out.println();
	
	}
	

}
