/*
 * Reads a scene by name through StretchScene, shifts its shapes so the voxel-space bounding box
 * starts at the origin, adds a grid of soil cells as an extra "soil" plant, and runs one opaque,
 * non-toric Mir pass straight down that writes a BMP image. Each organ must get a Mir.OrganBag
 * after the soil plant is added and before Mir.Run, because Run casts every organ's bag to that
 * type. Elapsed time and a few scene statistics are printed at the end.
 */
package MMR;

import qualaRio.Configuration;
import qualaRio.Temporaire;

import geom.Point3D;
import geom.Vecteur3D;

import java.io.IOException;
import java.util.ArrayList;

import scene.Organ;
import scene.Plant;
import scene.Scene;
import scene.StretchScene;

public class MMR_Menu {

	public static void main(String[] args) throws IOException {
		
		String workingPath="D:/Mes Donnees/Simuls/";
		String scenePath="D:/Mes Donnees/Simuls/Scenes/";
		String ligPath="D:/Mes Donnees/Simuls/Lignes/";
		String patternPath="D:/Mes Donnees/Simuls/Symboles/";
		String imagePath="D:/Mes Donnees/Simuls/Images/";
		// The folders are set before any scene is read; the image name built later comes from
		// Configuration.getImagePath().
		Configuration.setScenePath(scenePath);
		Configuration.setLigPath(ligPath);
		Configuration.setPatternPath(patternPath);
		Configuration.setImagePath(imagePath);
		Configuration.SetWorkingPath(workingPath);

		Scene scn = new Scene();	
		StretchScene str=new StretchScene();
		scn.setName("sexi_mmr_output_test");
		scn=str.readStretchFile(scn.getName());
		scn.setBoundingBox(scn.getBoundingBox());
		scn.setShapes();
		
		System.out.println(scn.plot.voxSpace.boundingBox.min.toString());		
		System.out.println(scn.plot.voxSpace.boundingBox.max.toString());
		
		// Negating the voxel-space minimum gives the shift that moves it to the origin, e.g. a
		// minimum of (-5, 2, 0) gives a translation of (5, -2, -0).
		Point3D translation=new Point3D(scn.plot.voxSpace.boundingBox.min);
		translation=translation.multiply(-1.f);
		
		System.out.println("translation: "+translation);
		scn.Shapes.translate(translation);
		scn.setBoundingBox(scn.getBoundingBox());

		System.out.println(scn.getBoundingBox().min.toString());
		System.out.println(scn.getBoundingBox().max.toString());
		System.out.println(scn.plot.voxSpace.boundingBox.min.toString());
		System.out.println(scn.plot.voxSpace.boundingBox.max.toString());
		
		scn.LayoutBB2(scn);
		// soil shape
		
		Point3D ptmax= new Point3D(scn.plot.getMax());
		// Soil cells span from the plot minimum to 60% of the plot maximum, e.g. a maximum of
		// (100, 50, 20) gives (60, 30, 12).
		ptmax=ptmax.multiply(0.6f);
		scn.soil.rectangularCells(10, 10, scn.plot.getMin(),ptmax);
		Plant soil = new Plant("soil");
		soil.shape=scn.soil.shape;
		System.out.println(soil.shape.getSize());
		for(int o=0;o<soil.shape.getSize();o++)
		{
			// Each soil cell shape becomes its own organ so that Mir accumulates irradiance per
			// cell.
			Organ organ = new Organ(soil.shape.shapes.get(o));
			organ.shape.setMaterial(scn.soil.material);
			soil.organList.add(organ);
		}
		scn.stand.plantList.add(soil);
		scn.setShapes();
		int nbPixels=1000000;
		boolean image=true;
		boolean toricity=false;
		boolean translucent=false;
		ArrayList<Vecteur3D> directions=new ArrayList<Vecteur3D>();
		directions.add(new Vecteur3D(0f,0f,-1f));
		long duration = System.currentTimeMillis();  	
		Mir mir=new Mir(scn);
		
		for(Plant plant : scn.stand.plantList)
		{
			for(Organ organ : plant.organList)
			{
				// Done after the soil plant is added so soil organs get bags too; the loop covers
				// every organ of every plant.
				organ.bag=mir.new OrganBag();
			}
		}
		
		for(int d=0;d<directions.size();d++)
		{			
			String imageName=Configuration.getImagePath()+scn.getName()+"_mir"+String.valueOf(d)+".bmp";		
			// run
			mir.Run(nbPixels,directions.get(d),toricity,translucent,image,imageName);
		}
	
		Temporaire.printDuration(System.currentTimeMillis()-duration);
		System.out.println(scn.Shapes.shapes.size());
		System.out.println(scn.Shapes.shapes.get(0).getClass());
		if(scn.Shapes.shapes.get(0).getClass().toString().compareTo("class geom.ShapeList")==0)
		{
			System.out.println("ShapeList");
		}
		
		System.out.println(scn.soil.material.radModel.getPorosity());
		System.out.println(scn.stand.plantList.size());
	}

}
