/*
 * Holds a plant scene (plot, stand of plants, species with their materials, soil and a shape tree)
 * and turns it into geometry, images and text reports. loadAmapScene reads a plot file that names
 * a stand file, groups plants into species by the data file their geometry file points to, and
 * builds each plant's organs from its lig or pol file. Later steps work on that result:
 * readRadModels attaches radiative models to every species material and then to soil, and
 * setShapes groups organ shapes under plant and stand lists. The layout and profile methods read
 * plant positions, species order and organ bounding boxes, so species list order matters
 * throughout.
 */
package scene;

import qualaRio.Configuration;
import qualaRio.ModelFactory;

import geom.BoundingBox;
import geom.Mesh;
import geom.NonParametric3D;
import geom.Point3D;
import geom.Polygon3D;
import geom.Shape3D;
import geom.ShapeList;
import geom.Transformable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

public class Scene extends NodeScene {
	private String name;
	public Stand stand;
	public Plot plot;
	/**
	 * Species in first-seen order; a plant's index here sets its layout colour, its material
	 * offset in areaProfileInBeamNew and which lines of the radModels file it reads.
	 */
	public ArrayList<Species> SpeciesList;
	public Soil soil;
	public ArrayList<Material> matList;
	/**
	 * Root shape list; each setShapes call appends the stand's list here.
	 */
	public ShapeList Shapes;

	public Scene(){
		setName(null);
		this.stand = new Stand();
		this.plot = new Plot();
		this.SpeciesList = new ArrayList<Species>();
		this.soil = new Soil();
		this.Shapes = new ShapeList();
		this.matList = new ArrayList<Material>();
	}	

	/**
	 * Sets up the same parts as the no-argument constructor except matList.
	 */
	public Scene(String sceneName){
		this.setName(sceneName);
		this.stand = new Stand();
		this.plot = new Plot();
		this.SpeciesList = new ArrayList<Species>();
		this.soil = new Soil();
		this.Shapes = new ShapeList();
	}	

	/**
	 * Loads an Amap Scene given its name
	 * @param sceneName
	 * @return the loaded scene
	 * @throws IOException 
	 */
	public Scene loadAmapScene(String sceneName) throws IOException{
		// get files paths
		Scene scn = new Scene(sceneName);
		// Builds a new Scene rather than filling this one; readPlot returns the stand name, which
		// then names the .scn file read next.
		scn.plot.setName(Configuration.getScenePath() + scn.getName() + ".plot");
		scn.stand.name = scn.plot.readPlot(scn.plot.name);
		scn.stand.setName(Configuration.getScenePath() + scn.stand.name + ".scn");
		scn.stand.readStand();

		System.out.println(scn.stand.plantList.size());
		// get materials from names
		ArrayList<String> dtaNames = new ArrayList<String>();
		Dta tempDta = new Dta();
		for(int i=0;i<scn.stand.plantList.size();i++){
			Plant plant = scn.stand.plantList.get(i);
			// findName maps each plant's geometry file to a data file name; plants that map to the
			// same name share one Species.
			String dtaName = tempDta.findName(Configuration.getLigPath()+ plant.name);
			// dtaNames and SpeciesList grow together, so an index into one is the same species in
			// the other; plants pointing to a.dta, b.dta, a.dta get species 0, 1, 0.
			int numDta = dtaNames.indexOf(dtaName);
			if(numDta==-1){
				numDta = dtaNames.size();
				dtaNames.add(dtaName);
				Dta dta = new Dta();
				System.out.println(dtaName);
				dta.readDta(dtaName);
				// The species name is the data file name without directory or extension, so
				// path/oak.dta gives oak.
				Species species = new Species(dtaName.substring(dtaName.lastIndexOf('/')+1,dtaName.lastIndexOf('.')));
				species.setMatList(dta.matList);
				scn.SpeciesList.add(species);
			}
			plant.species = scn.SpeciesList.get(numDta);
		}
		
		// get plants shapes
		
		// create plant - species hashmap
		HashMap<Plant, Species> map = new HashMap<Plant, Species>();
		for(int p=0;p<scn.stand.plantList.size();p++){
			Plant plant = scn.stand.plantList.get(p);
			map.put(plant, plant.species);
		}	
		
		for(int p=0;p<scn.stand.plantList.size();p++){
			Plant plant = scn.stand.plantList.get(p);
			Species species = map.get(plant);
			
			// create identifiers pattern (material ident -> material index)
			HashMap<Integer, Integer> idPattern = new HashMap<Integer, Integer>();
			for(int i=0;i<species.getMatList().size();i++)
				idPattern.put(species.getMatList().get(i).ident,i);
			// store binary or polygon shapes
			int l = plant.name.length();
			// The last three characters of the plant file name choose the reader; names ending in
			// neither lig nor pol give the plant no organs.
			if(plant.name.substring(l-3, l).equals("lig")){
				System.out.println("===============" + plant.name);
				ElasticLine elastic = new ElasticLine();
				elastic.readFile(Configuration.getLigPath() + plant.name);
				// l is reused as the element counter here, after its use as the name length.
				for(l=0;l<elastic.elementsList.size();l++){
					ElasticLineElement ligElement = elastic.elementsList.get(l);
					// Each element starts from a new Mesh built from its material's template mesh,
					// then takes the element's transform of those points as its point list.
					Mesh mesh = new Mesh(species.getMatList().get(idPattern.get(ligElement.ident)).mesh);
					mesh.pointList = ligElement.meshTransform(mesh.pointList);
					Organ organ = new Organ();
					organ.setIndex(idPattern.get(ligElement.ident));
					organ.shape = new Mesh(mesh);
					organ.setPlant(plant);
					plant.organList.add(organ);
				}
			}
			else if(plant.name.substring(l-3, l).equals("pol")){
				AmapPol amapol = new AmapPol();
				amapol.readPol(Configuration.getLigPath() + plant.name);
				for(l=0;l<amapol.meshList.size();l++){					
					Organ organ = new Organ();
					// Pol files give ready meshes with a parallel ident list; each ident is mapped
					// to a material index as for lig files.
					organ.setIndex(idPattern.get(amapol.identList.get(l)));
					organ.shape = amapol.meshList.get(l);
					organ.setPlant(plant);
					plant.organList.add(organ);
				}
			}
		}			
			
		// transform organs shapes : scale, translate
		for(int p=0;p<scn.stand.plantList.size();p++){
			Plant plant = scn.stand.plantList.get(p);
			for(int l=0;l<plant.organList.size();l++){
				Transformable shape = plant.organList.get(l).shape;
				shape = shape.reScale(plant.scale);
				shape = shape.translate(plant.position);
			}
		}	
		return scn;
	}

	/**
	 * Basic scene layout image
	 * @param scn
	 */
	public void Layout (Scene scn){
		int border = 40;
		// One scene unit maps to 100 pixels, plus a 40-pixel margin on each side; a 5 by 3 box
		// gives a 580 by 380 image.
		int imgSizeX = (int) (scn.plot.voxSpace.bbSize.x*100)+border*2;
		int imgSizeY = (int) (this.plot.voxSpace.bbSize.y*100)+border*2;
		BufferedImage bimg = new BufferedImage(imgSizeX, imgSizeY, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bimg.createGraphics();
		g.setColor(new Color(80,30,0));
		g.fillRect(border, border, imgSizeX-2*border, imgSizeY-2*border);
		g.setColor(new Color(200,200,0));
		g.drawLine(border, imgSizeY-border, imgSizeX-border, imgSizeY-border);
		g.drawLine(border, imgSizeY-border, border, border);
		// Tick marks every 10 pixels, that is every 0.1 scene unit, each 3 pixels long and
		// pointing outward from the axis.
		for(int i=1;i<this.plot.voxSpace.bbSize.x*10;i++){
			g.drawLine(border+i*10, imgSizeY-border, border+i*10, imgSizeY-border+3);
		}
		for(int j=1;j<this.plot.voxSpace.bbSize.y*10;j++){
			g.drawLine(border, imgSizeY-border-j*10, border-3, imgSizeY-border-j*10);
		}
		g.setClip(0, 0, imgSizeX, imgSizeY);
		for(int i=0;i<this.stand.plantList.size();i++){
			Plant plant = this.stand.plantList.get(i);
			int numDta = this.SpeciesList.indexOf(plant.species);
			// Hue follows the species index: species 0 gets 0.1, species 1 gets 0.2, a species
			// missing from the list (-1) gets 0, and hues repeat every ten species.
			Color col = Color.getHSBColor((numDta+1)/10f, .9f, .6f);
			g.setColor(col);
			int radius = 10;
			// Image y grows downward, so plant y is flipped by subtracting from the image height;
			// offsetting by the radius centres the dot on the plant.
			g.fillOval((int)(plant.position.x*100-radius + border), (int)(imgSizeY-(plant.position.y*100+radius + border)), 2*radius, 2*radius);
			g.setColor(new Color(200,200,0));
			// The origin and the plot's maximum x and y are written as axis labels, redrawn on
			// each pass of the plant loop.
			g.drawString("0",border/2, imgSizeY-border/2-1);
			g.drawString(String.valueOf(plot.voxSpace.boundingBox.max.x),imgSizeX-border/2-1,imgSizeY-border/2-1);
			g.drawString(String.valueOf(plot.voxSpace.boundingBox.max.y),border/2, border/2);
		}
		try{
			// All three layout methods write the same file name, so the last call's image remains;
			// here write errors are only printed.
			String imageName = Configuration.getImagePath() + this.getName() + "_layout.bmp";		
			File f_img = new File(imageName);
			ImageIO.write(bimg, "bmp" , f_img);
			System.out.println("\n" + imageName + " created");
		} catch(Exception e) {System.out.println(e.getMessage());}

	}

	/**
	 * Basic scene layout image including plants bounding Box (circles drawn)
	 * @param scn
	 * @throws IOException
	 */
	public void LayoutBB (Scene scn) throws IOException{
		int border = 40;
		int imgSizeX = (int) (scn.plot.voxSpace.bbSize.x*100)+border*2;
		int imgSizeY = (int) (this.plot.voxSpace.bbSize.y*100)+border*2;
		BufferedImage bimg = new BufferedImage(imgSizeX, imgSizeY, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bimg.createGraphics();
		g.setColor(new Color(80,30,0));
		g.fillRect(border, border, imgSizeX-2*border, imgSizeY-2*border);
		g.setColor(new Color(200,200,0));
		g.drawLine(border, imgSizeY-border, imgSizeX-border, imgSizeY-border);
		g.drawLine(border, imgSizeY-border, border, border);
		for(int i=1;i<this.plot.voxSpace.bbSize.x*10;i++){
			g.drawLine(border+i*10, imgSizeY-border, border+i*10, imgSizeY-border+3);
		}
		for(int j=1;j<this.plot.voxSpace.bbSize.y*10;j++){
			g.drawLine(border, imgSizeY-border-j*10, border-3, imgSizeY-border-j*10);
		}
		g.setClip(0, 0, imgSizeX, imgSizeY);

		for(int i=0;i<this.stand.plantList.size();i++){
			Plant plant = this.stand.plantList.get(i);
			int numDta = this.SpeciesList.indexOf(plant.species);
			Color col = Color.getHSBColor((numDta+1)/10f, .9f, .6f);
			g.setColor(col);
			BoundingBox plantBB = new BoundingBox();
			for(int o = 0; o < plant.organList.size(); o++) {
				Organ organ = plant.organList.get(o);
				plantBB = plantBB.findBoundingBox(plantBB, organ.shape.getBoundingBox());
			}
			// Radius is half the mean of the plant's x and y extents in pixels: extents 2 and 4
			// give (6*100)/4 = 150.
			int radius = (int) (((plantBB.max.x - plantBB.min.x + plantBB.max.y-plantBB.min.y)*100)/4.0f);
			g.fillOval((int)(plant.position.x*100-10 + border), (int)(imgSizeY-(plant.position.y*100+10 + border)), 10*2, 10*2);
			g.drawOval((int)(plant.position.x*100-radius + border), (int)(imgSizeY-(plant.position.y*100+radius + border)), 2*radius, 2*radius);
			g.setColor(new Color(200,200,0));
			g.drawString("0",border/2, imgSizeY-border/2-1);
			g.drawString(String.valueOf(plot.voxSpace.boundingBox.max.x),imgSizeX-border/2-1,imgSizeY-border/2-1);
			g.drawString(String.valueOf(plot.voxSpace.boundingBox.max.y),border/2, border/2);
		}
		// Unlike Layout and LayoutBB2, a failed write propagates as IOException.
		String imageName = Configuration.getImagePath() + this.getName() + "_layout.bmp";		
		File f_img = new File(imageName);
		ImageIO.write(bimg, "bmp" , f_img);
		System.out.println("\n" + imageName + " created");
	}
	

	/**
	 * Basic scene layout image including plants bounding Box (ellipses drawn)
	 * @param scn
	 * 
	 */
	public void LayoutBB2 (Scene scn){
		int border = 40;
		Point3D bbSize = new Point3D(scn.plot.voxSpace.getBoundingBox().max);
		bbSize = bbSize.minus(scn.plot.voxSpace.getBoundingBox().min);
		// Scales the plot's longer horizontal side to 800 pixels: a plot 20 by 10 gives scaling 40
		// and an 880 by 480 image.
		float scaling = 800 / Math.max(bbSize.x, bbSize.y);
		
		int imgSizeX = (int) (bbSize.x * scaling) + border*2;
		int imgSizeY = (int) (bbSize.y * scaling) + border*2;
		
		BufferedImage bimg = new BufferedImage(imgSizeX, imgSizeY, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bimg.createGraphics();
		g.setColor(new Color(80,30,0));
		g.fillRect(border, border, imgSizeX-2*border, imgSizeY-2*border);
		g.setColor(new Color(200,200,0));
		g.drawLine(border, imgSizeY-border, imgSizeX-border, imgSizeY-border);
		g.drawLine(border, imgSizeY-border, border, border);
		// Ticks keep 0.1-unit spacing, now scaling/10 pixels apart, while their count still comes
		// from voxSpace.bbSize.
		for(int i=1;i<this.plot.voxSpace.bbSize.x*10;i++){
			g.drawLine(border+(int)(i*scaling/10), imgSizeY-border, border+(int)(i*scaling/10), imgSizeY-border+3);
		}
		for(int j=1;j<this.plot.voxSpace.bbSize.y*10;j++){
			g.drawLine(border, imgSizeY-border-(int)(j*scaling/10), border-3, imgSizeY-border-(int)(j*scaling/10));
		}
		g.setClip(0, 0, imgSizeX, imgSizeY);

		for(int i=0;i<this.stand.plantList.size();i++){
			Plant plant = this.stand.plantList.get(i);
			int numDta = this.SpeciesList.indexOf(plant.species);
			Color col = Color.getHSBColor((numDta+1)/10f, .9f, .6f);
			g.setColor(col);
			BoundingBox plantBB = new BoundingBox();
			for(int o = 0; o < plant.organList.size(); o++) {
				Organ organ = plant.organList.get(o);
				plantBB = plantBB.findBoundingBox(plantBB, organ.shape.getBoundingBox());
			}
			int diameterX = (int) ((plantBB.max.x - plantBB.min.x)*scaling);
			int diameterY = (int) ((plantBB.max.y - plantBB.min.y)*scaling);
			int innerRadius = 5;
			g.fillOval((int)(plant.position.x*scaling-innerRadius + border), (int)(imgSizeY-(plant.position.y*scaling+innerRadius + border)), innerRadius*2, innerRadius*2);
			// The ellipse spans the union of the plant's organ boxes; its top-left corner is min x
			// and the flipped max y.
			g.drawOval((int) (plantBB.min.x * scaling + border), (int) (imgSizeY - (plantBB.max.y * scaling + border)), diameterX, diameterY);
			g.setColor(new Color(200,200,0));
			g.drawString("0",border/2, imgSizeY-border/2-1);
			g.drawString(String.valueOf(plot.voxSpace.boundingBox.max.x),imgSizeX-border/2-1,imgSizeY-border/2-1);
			g.drawString(String.valueOf(plot.voxSpace.boundingBox.max.y),border/2, border/2);
		}
		try{
			String imageName = Configuration.getImagePath() + this.getName() + "_layout.bmp";		
			File f_img = new File(imageName);
			ImageIO.write(bimg, "bmp" , f_img);
			System.out.println("\n" + imageName + " created");
		} catch(Exception e) {System.out.println(e.getMessage());}

	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prints one tab-separated line per species material (species, material name, ident, shape
	 * name), then one for soil.
	 */
	public void showMaterials(){
		for(int s=0; s<SpeciesList.size(); s++)
			for(int m=0; m<SpeciesList.get(s).getMatList().size(); m++){
				Material mat = SpeciesList.get(s).getMatList().get(m);
				System.out.println(SpeciesList.get(s).getName() + "\t" + mat.name + "\t" + mat.ident + "\t" +  mat.shapeName );
			}
		Material mat = this.soil.material;
		System.out.println("Soil\t" + mat.name + "\t" + mat.ident + "\t" +  mat.shapeName );
	}

	/**
	 * Reads material properties from <rad_model> -- see ModelFactory for further details
	 * @param modelNumber : the ith radiative model to use (for loops)
	 * @throws IOException 
	 */
	public void readRadModels(int modelNumber) throws IOException{
		// The file name joins scene path, scene name, _radModels, the model number and .txt; name
		// plot and number 2 give plot_radModels2.txt.
		String fileName = Configuration.getScenePath() + this.name + "_radModels" + modelNumber + ".txt";
		System.out.println(fileName);
		StringTokenizer st;
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		// Lines are consumed in species order then material order, one per material, and one final
		// line for soil; a short file makes readLine return null and the StringTokenizer
		// constructor throw.
		for(int s=0; s<SpeciesList.size(); s++)
			for(int m=0; m<SpeciesList.get(s).getMatList().size(); m++){
				Material mat = SpeciesList.get(s).getMatList().get(m);
				String line = reader.readLine();
				st = new StringTokenizer(line);
				st.nextToken(); // description not used here
				st.nextToken();// species number not used here
				st.nextToken();// speciesName not used here
				st.nextToken(); // materialName not used here
				// Tokens after the first four are rejoined with tabs, so a line x 1 oak leaf
				// porosity 0.5 passes porosity and 0.5, each followed by a tab, to ModelFactory.
				String params = "";
				while(st.hasMoreTokens())
					params = params.concat(st.nextToken() +"\t");
				mat.radModel = ModelFactory.construct(params);
			}
		Material mat = this.soil.material;
		String line = reader.readLine();
		st = new StringTokenizer(line);
		st.nextToken(); // description not used here
		st.nextToken(); // species number not used here
		st.nextToken(); // speciesName not used here
		st.nextToken(); // materialName not used here
		String params = "";
		while(st.hasMoreTokens())
			params = params.concat(st.nextToken() +"\t");
		mat.radModel = ModelFactory.construct(params);			
		reader.close();
	}


	/**
	 * Sums polygon areas per height bin and per material for polygons whose convex barycenter lies
	 * in a vertical cylinder of beamRadius around the beam centre, then prints the table.
	 */
	public void areaProfileInBeamNew(float beamCenterX, float beamCenterY, float beamRadius, float step){
		int i,j,f,m,o,p,s;
		float radius2 = beamRadius * beamRadius;
		// One bin per step of the plot height, plus 10 spare bins above it.
		int nbSteps = (int) (this.plot.voxSpace.bbSize.z / step +10);
		int nbMats = 0;
		for(s=0; s<this.SpeciesList.size();s++)
			nbMats += this.SpeciesList.get(s).getMatList().size();
		String[] matName = new String[nbMats];
		// Materials of all species are laid out one after another; each name joins species and
		// material names.
		nbMats = 0;
		for(s=0; s<this.SpeciesList.size();s++)
			for(m=0; m<this.SpeciesList.get(s).getMatList().size();m++){
				matName[nbMats] = this.SpeciesList.get(s).getName().concat(this.SpeciesList.get(s).getMatList().get(m).name);
				nbMats++;
			}

		float [][] histos = new float[nbSteps][nbMats];
		for(p=0;p<this.stand.plantList.size();p++){
			Plant plant = this.stand.plantList.get(p);
			Species species = plant.species;
			int matIndex = 0;
			// Finds the plant's species by name, which must be in SpeciesList; the material offset
			// is the total material count of earlier species, so 3 and 2 materials before give
			// offset 5.
			for(s = 0;species.getName().compareTo(this.SpeciesList.get(s).getName())!=0;s++);
			for(i=0;i<s;i++)
				matIndex += this.SpeciesList.get(i).getMatList().size();
			System.out.println(species.getName() + ": sp" + s + " mat=" + matIndex + "(matsize:" + species.getMatList().size() + ")");
			for(o=0;o<plant.organList.size();o++){
				Organ organ = plant.organList.get(o);
				// Organ shapes must be NonParametric3D for the polygon walk, or the cast throws.
				NonParametric3D shp = (NonParametric3D)organ.shape;
				for(f=0;f<shp.getNbPolygons();f++){
					Polygon3D pol = shp.getPolygon(f);
					Point3D bary = pol.getConvexBarycenter();
					// Squared distance is compared with the squared radius, so no square root is
					// needed.
					float dist2ToBeam = (bary.x-beamCenterX) * (bary.x-beamCenterX) 
							+ (bary.y-beamCenterY) * (bary.y-beamCenterY);
					if(dist2ToBeam <= radius2){					
						float area = pol.getConvexArea();
						// Rounds the barycenter height to the nearest bin: step 0.5 and z 1.3 give
						// (int)(2.6+0.5) = 3; heights below zero fall into bin 0.
						int index = (int) (bary.z/step + 0.5f);
						index = Math.max(index, 0);
						histos[index][matIndex+ organ.getIndex()] += area;					
					}
				}
			}
		}
		
		System.out.print("\nmatName\theight\t");
		for(m=0; m<nbMats;m++)
			System.out.print(matName[m] + "\t");
		// Each row prints the bin number, its height i*step, then the area for each material.
		for(i=0;i<nbSteps;i++){
			System.out.print("\n" + i + "\t" + (i*step) + "\t");
			for(j=0;j<nbMats;j++)
				System.out.print(histos[i][j]+"\t");
		}
	}	

	/**
	 * Merges every organ's box into one, starting from a new BoundingBox.
	 */
	public BoundingBox getBoundingBox() {
		BoundingBox BB = new BoundingBox();
		
		for (Plant plant : this.stand.plantList) {
			for (Organ organ : plant.organList) {
				Shape3D shp = organ.shape;
				BB = BB.findBoundingBox(BB, shp.getBoundingBox());
			}
		}
		
		return BB;
	}
	
	/**
	 * Stored on the plot's voxel space, not on the scene itself.
	 */
	public void setBoundingBox(BoundingBox boundingBox) {
		this.plot.voxSpace.setBoundingBox(boundingBox);	
	}
	
	public void setBoundingBox(Point3D min, Point3D max) {
		BoundingBox boundingBox = new BoundingBox(min, max);
		this.plot.voxSpace.setBoundingBox(boundingBox);	
	}
	
	/**
	 * Rebuilds stand and plant shape lists from organ shapes, giving each organ the material at
	 * its index in its species list; organs of plants with no species keep their own material.
	 * Each call appends another stand list to Shapes, so earlier lists stay in place.
	 */
	public void setShapes() {
		this.stand.shape = new ShapeList();
		for(Plant plant : this.stand.plantList){
			Species species = plant.species;
			plant.shape = new ShapeList();
			for (Organ organ : plant.organList) {
				
				if(species != null) {
					Material mat = species.getMatList().get(organ.getIndex());
					organ.shape.setMaterial(mat);
				}
				
				plant.shape.shapes.add(organ.shape);
			}
			this.stand.shape.shapes.add(plant.shape);
		}
		this.Shapes.shapes.add(this.stand.shape);
	}

	public Organ getElement() {
		return this.stand.getElement();
	}

}
