/*
 * Runs a radiation trace over several directions on a scene described by mmr.cfg in the working
 * path. run reads the settings into static fields and loads the named scene through StretchScene.
 * It adds the soil cells as an extra plant and shifts every plant and organ so the voxel space's
 * minimum corner lies at the origin. It then sets up one MirThread per turtle direction, runs each
 * on its own Thread and joins them all. The static fields keep the values from the latest run
 * call.
 */
package MMR;

import qualaRio.Configuration;
import qualaRio.ImageScaled;
import qualaRio.ModelFactory;
import qualaRio.Temporaire;

import geom.BoundingBox;
import geom.Point3D;
import geom.Turtle;
import geom.Vecteur3D;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import scene.Material;
import scene.Organ;
import scene.Plant;
import scene.Scene;
import scene.StretchScene;

public class MirStretch {

	/**
	 * Set from the config file: only the value 1 gives true, and any other integer gives false.
	 */
	static boolean toricity = false;
	static boolean translucent = false;
	
	static int nbCellsX;
	static int nbCellsY;
	static int nbPixels;
	/**
	 * Output option from the config: 46 turns on the per-direction bitmap images, and any positive
	 * value builds the soil irradiance grid.
	 */
	static int imgOuputs;
	
	/**
	 * One value per direction slot, read in file order from the 46 lines that follow the output
	 * option.
	 */
	static float[] flux = new float[46];
	
	public static void run() throws IOException {

        // Holds the start time here; the difference from the current time is printed at the end.
        long duration = System.currentTimeMillis();

        // creating a new empty scene
        Scene scn = new Scene();

		// Working Path contains the configuration file mmr.cfg
		String fileName = Configuration.getWorkingPath() + "mmr.cfg";
		// The file is read strictly by position, so its lines must keep this order: scene name,
		// torus flag, min x/y/z, max x/y/z, cell counts in X and Y, pixel count, output option, 46
		// flux values, translucent flag (59 lines in all); a missing line makes readLine return
		// null and the tokenizer throws.
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		String line = reader.readLine();
		StringTokenizer st = new StringTokenizer(line);
		// Skips the key token of the line without checking it, so only the line's position decides
		// which setting it fills.
		st.nextToken();
		String sceneName=st.nextToken();
		scn.setName(sceneName);
		
		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		// parseInt throws NumberFormatException on a non-integer value, so the flag must be
		// written as an integer, not as true or false.
		int torus = Integer.parseInt(st.nextToken());
		toricity = false;
		if (torus==1)
			toricity=true;

		// bounding box of the plot
		BoundingBox bbPlot =new BoundingBox();
		
		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		bbPlot.min.x = Float.parseFloat(st.nextToken());
		
		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		bbPlot.min.y = Float.parseFloat(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		bbPlot.min.z = Float.parseFloat(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		bbPlot.max.x = Float.parseFloat(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		bbPlot.max.y = Float.parseFloat(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		bbPlot.max.z = Float.parseFloat(st.nextToken());
		
		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		nbCellsX = Integer.parseInt(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		nbCellsY = Integer.parseInt(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		nbPixels = Integer.parseInt(st.nextToken());

		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		imgOuputs = Integer.parseInt(st.nextToken());
		
		for (int i = 0 ; i<46; i++){
			line = reader.readLine();
			st = new StringTokenizer(line);
			st.nextToken();
			flux[i] = Float.parseFloat(st.nextToken());
		}
		
		line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken();
		int trs = Integer.parseInt(st.nextToken());
		reader.close();
		translucent = false;
		if (trs==1)
			translucent=true;
		
		System.out.println(sceneName);
		System.out.println("toricity: "+ toricity);
		System.out.println("translucent: "+ translucent);
		System.out.println(bbPlot.min.toString());
		System.out.println(bbPlot.max.toString());
		System.out.println("nb soil cells: " + nbCellsX + " x " + nbCellsY);
		System.out.println("nb pixels: " + nbPixels);
		System.out.println("output option: " + imgOuputs);
		for (int i = 0 ; i<46; i++){
			System.out.println("flux ["+i+"]= " + flux[i]);
		}
		
		StretchScene stretch = new StretchScene();
		// The scene built at the start only carries the name into readStretchFile; the returned
		// scene replaces it, which is why the bounding box is set only after this call.
		scn = stretch.readStretchFile(scn.getName());
		scn.setBoundingBox(bbPlot);
		
		// creating soil with cells and no roots
		scn.soil.rectangularCells(nbCellsX, nbCellsY , scn.plot.getMin(), scn.plot.getMax()  );
		Plant soil = new Plant("soil");
		soil.shape=scn.soil.shape;
		System.out.println("soil cells: " + soil.shape.getSize() );
		//create material for soil_matter
		Material mat = new Material();
		// A single porosity-0 material is shared by every soil organ.
		mat.radModel=ModelFactory.construct("porosity 0");
		mat.name="soil";
		// Pairs shape i with the name of soil organ i, so both lists must have the same size and
		// order.
		for (int i = 0 ; i< soil.shape.getSize(); i++){
			Organ organ = new Organ (soil.shape.shapes.get(i) );
			organ.name=scn.soil.organList.get(i).name;
			organ.shape.setMaterial(mat);
			soil.organList.add(organ);
		}
		
		// The soil is added before setShapes and before the translation, so it is included in
		// both.
		scn.stand.plantList.add(soil);
		scn.setShapes();
		
		//translation
		Point3D translation = new Point3D(scn.plot.voxSpace.boundingBox.min);
		translation = translation.multiply(-1.0F);
		for (Plant plant : scn.stand.plantList){
			plant.position = plant.position .add ( translation );
			for (Organ organ : plant.organList){
				organ.translate(translation);
			}
		}
		
		scn.LayoutBB2(scn);
		
		// This instance serves only as the enclosing object for the inner OrganBag class; every
		// organ gets its own bag bound to it.
		MirThread mir = new MirThread (scn);
		
		for (Plant plant : scn.stand.plantList){
			for (Organ organ : plant.organList){
				organ.bag = mir.new OrganBag();
			}
		}

        // creating the directions
        ArrayList<Vecteur3D> directions = new ArrayList<Vecteur3D>();
        Turtle turtle = new Turtle();
        directions.addAll(turtle.directions);

		boolean outputImage = false;
		if (imgOuputs == 46) outputImage = true;
		ImageScaled imgs = null;
		float[][] soilIrr = null;
		boolean soilMap = false;
		if (imgOuputs >0) soilMap = true;
		if (soilMap) {
		    // output soil irradiance image defined as a projection of the plot bounding box
		    imgs = new ImageScaled(nbPixels,scn.plot.voxSpace.getBbSize().x,scn.plot.voxSpace.getBbSize().y); 
		    soilIrr = new float[imgs.nbPixelsX][imgs.nbPixelsY];
		}
        System.out.print("\nDirections: ");

  
        // Both arrays are fixed at 46 entries while the loops run to directions.size(), so the
        // turtle must supply no more than 46 directions.
        MirThread [] mir46 = new MirThread [46];
		Thread [] mmr46 = new Thread [46];
		
		for (int i = 0 ; i < 46; i++){
			// Every MirThread shares the same scene object.
			mir46 [i] = new MirThread (scn);
		}
           
        for (int i = 0; i < directions.size(); i++) {
            System.out.print(".");
            // For a scene named "maize" and direction 3 this gives the image path followed by
            // "maize_mir3.bmp".
            String imageName = Configuration.getImagePath() + scn.getName() + "_mir" + String.valueOf(i) + ".bmp";
            //params has to be set before tracing
     		
     		mir46 [i].setOptions( nbPixels,  directions.get(i) ,  toricity,  translucent,  outputImage,  imageName );
     		
     		mmr46[i]= new Thread (mir46[i]);
     		mmr46[i].start();
     		

        }
        for (int i = 0; i < directions.size(); i++) {
            try {
                // If the wait is interrupted, the trace is printed and the loop moves on to join
                // the next thread.
                mmr46[i].join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        // Threads are joined above, so this duration covers the tracing and run returns once it
        // is done.
        Temporaire.printDuration(System.currentTimeMillis() - duration);
		System.out.println("finished!!!!!!!!!!");
		
	}

}
