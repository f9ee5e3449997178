/*
 * Builds a test scene of a 10 x 10 grid of soil cells plus one rescaled pattern mesh, all organs
 * of one "soil" plant with a porosity 0 material, then tilts and re-centres it according to a
 * slope. It runs Mir once per Turtle92 direction, adds each organ's per-run pixel count weighted
 * by that direction's flux, and writes one line per organ with plant name, shape area and
 * normalised irradiance. Bags must be attached after the geometry is final and before the run
 * loop, since Run casts every bag to Mir.OrganBag.
 */
package MMR;

import qualaRio.Configuration;
import qualaRio.ModelFactory;
import qualaRio.Temporaire;

import geom.Axes;
import geom.BoundingBox;
import geom.Point3D;
import geom.Turtle92;
import geom.Vecteur3D;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import scene.AmapPattern;
import scene.Material;
import scene.Organ;
import scene.Plant;
import scene.Scene;

public class MirStretchSlope 
{	

	public static void main(String[] args) throws IOException 
	{
		String workingPath="D:/Mes Donnees/Simuls/";
		String scenePath="D:/Mes Donnees/Simuls/Scenes/";
		String ligPath="D:/Mes Donnees/Simuls/Lignes/";
		String patternPath="D:/Mes Donnees/Simuls/Symboles/";
		String imagePath="D:/Mes Donnees/Simuls/Images/";
		Configuration.setScenePath(scenePath);
		Configuration.setLigPath(ligPath);
		Configuration.setPatternPath(patternPath);
		Configuration.setImagePath(imagePath);
		Configuration.SetWorkingPath(workingPath);
		ArrayList<Vecteur3D> directions=new ArrayList<Vecteur3D>();
		Scene scn = new Scene();	
		
		// set scene options
		String sceneName="slope";
		boolean toricity=true;
		boolean translucent=false;
		BoundingBox bbPlot=new BoundingBox(new Point3D(0.0f, 0.0f, -10.0f), new Point3D(100.0f, 100.0f, 10.0f));
		int nbCellsX=10;
		int nbCellsY=10;
		int nbPixels=400000;
		int imgOuputs=46;
		float slope=-10;
		float flux[]=new float[1];
		
		// intput
		scn.setName(sceneName);
		scn.setBoundingBox(bbPlot);
		
		// print options
		System.out.println(sceneName);
		System.out.println("toricity: "+toricity);
		System.out.println("translucent: "+translucent);
		System.out.println(bbPlot.min.toString());
		System.out.println(bbPlot.max.toString());
		System.out.println("nb soil cells: "+nbCellsX+" x "+nbCellsY);
		System.out.println("nb pixels: "+nbPixels);
		System.out.println("output option: "+imgOuputs);
		for(int dir=0;dir<directions.size();dir++)
			System.out.println("flux ["+dir+"]= "+flux[dir]);

		// create soil shape
		{
			scn.soil.material=new Material();
			// Porosity 0 makes Mir keep almost every projected pixel in opaque mode, since
			// Math.random() > 0 almost always holds.
			scn.soil.material.radModel=ModelFactory.construct("porosity\t0");
			scn.soil.rectangularCells(nbCellsX, nbCellsY, scn.plot.getMin(),scn.plot.getMax());
			Plant soil = new Plant("soil");
			soil.shape=scn.soil.shape;
			System.out.println("soil cells: "+soil.shape.getSize());
			for(int o=0;o<soil.shape.getSize();o++)
			{
				Organ organ = new Organ(soil.shape.shapes.get(o));
				organ.shape.setMaterial(scn.soil.material);
				soil.organList.add(organ);
			}			

			// sphere test
			Organ ball = new Organ();
			AmapPattern turt=new AmapPattern();
			turt.readPattern(Configuration.getPatternPath()+"turtle2.smb");
			ball.shape=turt.mesh;
			ball.reScale(10.f);					
			// The mesh is scaled first and then translated by (50, 50, 2), near the middle of the
			// 100 x 100 plot.
			ball.translate(50, 50, 2);
			ball.shape.setMaterial(scn.soil.material);
			soil.organList.add(ball);
					
			scn.stand.plantList.add(soil);
			scn.setShapes();
		}
		
			System.out.println(scn.getBoundingBox().min.toString());
			System.out.println(scn.getBoundingBox().max.toString());

			// rotate the existing scene according to the slope
			slope=(float) Math.toRadians(slope);
			for(Plant plant : scn.stand.plantList)
			{
				plant.position=plant.position.rotateTrigoAxisX(slope);
				for(Organ organ : plant.organList)
				{
					organ.rotateAxisX(slope);
				}
			}
			
			// reset the bb of the scene
			BoundingBox BB=scn.getBoundingBox();
			for(Plant plant : scn.stand.plantList)
			{
				plant.position=plant.position.translate(-BB.min.x,-BB.min.y,-BB.min.z);
				for(Organ organ : plant.organList)
				{
					organ.translate(-BB.min.x,-BB.min.y,-BB.min.z);
				}
			}
			
			// rotate new entities with the opposite of the slope
			for(Plant plant : scn.stand.plantList)
			{
				plant.position=plant.position.rotateAxisX(slope);
				for(Organ organ : plant.organList)
				{
					// Organs are turned back by -slope, and the box is re-zeroed afterwards
					// because this rotation moves the minimum again.
					organ.rotateAxisX(-slope);
				}
			}
			
			// reset the bb of the scene
			{
				BB=scn.getBoundingBox();
				for(Plant plant : scn.stand.plantList)
				{
					plant.position=plant.position.translate(-BB.min.x,-BB.min.y,-BB.min.z);
					for(Organ organ : plant.organList)
					{
						organ.translate(-BB.min.x,-BB.min.y,-BB.min.z);
					}
				}
			}
			
		// Create BB + boundingBoxes for all entities
		scn.LayoutBB2(scn);
		
		// Add bag to each entity for the Mir run
		Mir mir=new Mir(scn);
		for(Plant plant : scn.stand.plantList)
		{
			for(Organ organ : plant.organList)
			{
				// Bags are attached once; Run resets irradiance, but irradianceTotal keeps growing
				// across the direction loop.
				organ.bag=mir.new OrganBag();
			}
		}
		// RESET the bb of the scene
		scn.setBoundingBox(scn.getBoundingBox());
	
				
		Turtle92 t=new Turtle92();
		
		for(int s=0;s<46;s++)
			directions.add(t.directions[s]);
		
		float Global=0;
		flux=new float[46];
		for(int s=0;s<46;s++)
		{
			// Each direction's flux is 100 times its absolute vertical component, e.g. a vertical
			// direction gives 100 and one 60 degrees from vertical gives 50; Global sums these for
			// normalisation.
			flux[s]=100*Math.abs(directions.get(s).getZ());
			Global+=flux[s];
		}
		boolean outputImage=true;
		if(imgOuputs==46)
			outputImage=true;
		
		// runs the emulator
		long duration = System.currentTimeMillis(); 	
		for(int dir=0;dir<directions.size();dir++)
		{
			String imageName=Configuration.getImagePath()+scn.getName()+"_mir"+String.valueOf(dir)+".bmp";		
			// run
			System.out.println("dir"+dir);
			mir.Run(nbPixels,directions.get(dir),toricity,translucent,outputImage,imageName);	
			
			// add irradiance contribution
			for(Plant plant : scn.stand.plantList)
			{
				for(Organ organ : plant.organList)
				{
					Mir.OrganBag orgBag=(Mir.OrganBag)(organ.bag);
					// Adds this run's pixel count scaled by the direction's flux and by the
					// absolute vertical component of the first direction in the list.
					orgBag.irradianceTotal+=(orgBag.irradiance*flux[dir]*(Math.abs(directions.get(0).dotProduct(Axes.zAxis))));

				}
			}
		}
		// compute transmission, interception	
		String fileName=Configuration.getWorkingPath()+"toto.txt";
		FileOutputStream fos = new FileOutputStream(fileName); 
		float pixelArea=scn.plot.voxSpace.getBbSize().x*scn.plot.voxSpace.getBbSize().y;
		// Pixel area is the voxel box's horizontal area over the pixel count, e.g. 100 x 100 over
		// 400000 pixels gives 0.025.
		pixelArea/=nbPixels;
		
		for(Plant plant : scn.stand.plantList)
		{
			for(Organ organ : plant.organList)
			{
				Mir.OrganBag orgBag=(Mir.OrganBag)(organ.bag);
				float shapeArea=organ.shape.getArea();
				
				// Zero-area shapes are reported as 0, so no division by zero occurs.
				if(shapeArea==0.f)
					orgBag.irradianceTotal=0.f;
				else
				{
					// Pixel count times pixel area gives intercepted area; dividing by shape area
					// and scaling by 100/Global gives a per-area value relative to the total flux.
					orgBag.irradianceTotal/=shapeArea;
					orgBag.irradianceTotal*=pixelArea;
					orgBag.irradianceTotal*=(100.0/Global);

				}
				String output=plant.getName()+"\t"+shapeArea+"\t"+String.valueOf(orgBag.irradianceTotal)+"\n";
				fos.write(output.getBytes());
			}
		}
		fos.close();
		
		Temporaire.printDuration(System.currentTimeMillis()-duration);		
	}
}
