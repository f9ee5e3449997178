/*
 * Builds a scene from one text export by reading the file twice. The first pass searches for the
 * "#OPTICAL_MODELS", "#SPECIES" and "#PLANT" sections in that order, creating materials, species
 * and plants and recording them in id-keyed maps. The second pass reads the organ table at the top
 * of the file. It attaches each triangle to its plant through the plant id, then places each plant
 * from the bounding box of its organs. The maps live only for one call, so ids from the second
 * pass resolve only against the first pass of that same call.
 */
package scene;

import qualaRio.Configuration;
import qualaRio.ModelFactory;

import geom.BoundingBox;
import geom.Point3D;
import geom.Polygon3D;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class StretchScene extends Scene{
	
	
	public StretchScene(){
		super();
	}
		
	/**
	 * The plot is set after the parent constructor runs, so it replaces whatever plot that
	 * constructor leaves.
	 */
	public StretchScene(Plot plot){
		super();
		this.plot=plot;
	}
	
	/**
	 * Reads the scene path from Configuration plus the name and ".txt", and returns this same
	 * object filled in. The three section markers must appear in that order, each followed by a
	 * count line, or the marker search reaches the end and tokenizing the null line fails.
	 */
	public Scene readStretchFile(String sceneName) throws IOException{

		HashMap<Integer,Species> idSpecies= new HashMap<Integer,Species>() ;
		HashMap<Integer,Plant> idPlant= new HashMap<Integer,Plant>() ;
		HashMap<String,Material> idMaterial= new HashMap<String,Material>() ;
		  String line;
		  StringTokenizer st;
		  
		  this.setName(sceneName);
		  String fileName=Configuration.getScenePath()+sceneName+".txt";
		  
		  BufferedReader reader = new BufferedReader(new FileReader(fileName));
		  try {
	      // Consumes the organ-count header before the marker search starts, so the search never
	      // examines the first line.
	      line=reader.readLine();
	      
			while((line=reader.readLine())!=null && !line.contains("#OPTICAL_MODELS"));

			st = new StringTokenizer(line);
			st.nextToken();
			int nbMaterials=Integer.parseInt(st.nextToken());

			for(int m=0;m<nbMaterials;m++){
				
				line=reader.readLine();
				st = new StringTokenizer(line);
				String matName=st.nextToken();
				Material mat= new Material(matName);
				// The model text is everything after the first tab, so a line "P1<TAB>rest" hands
				// "rest" to the factory; with no tab, indexOf gives -1 and the whole line is used.
				mat.radModel=ModelFactory.construct(line.substring(line.indexOf("\t")+1));
				matList.add(mat);
				idMaterial.put(matName, mat);	

			}
			
        	// soil porosity is set to 0
			Material mat=new Material();
	    	mat.radModel=ModelFactory.construct("porosity\t0.0");
        	soil.material=mat;

			


			while((line=reader.readLine())!=null && !line.contains("#SPECIES"));
			st = new StringTokenizer(line);
			st.nextToken();
			int nbSpecies=Integer.parseInt(st.nextToken());
			

			for(int s=0;s<nbSpecies;s++){
				line=reader.readLine();
				st = new StringTokenizer(line);
				int id=Integer.parseInt(st.nextToken());
				String speciesName=line.substring(line.indexOf("\t")+1);
				speciesName=speciesName.trim();
				Species species=new Species(speciesName);
				this.SpeciesList.add(species);
				idSpecies.put(id, species);
				
				// Each species gets a two-entry list: the shared "P0" material first, then its own
				// "P" plus the species id. For species id 3, that gives P0 then P3.
				String matName="P"+id;
		       // TODO material list has to be filled with all non plant materials too        
				ArrayList<Material> materials= new ArrayList<Material>();
				// adds soil material and plant material
				materials.add(idMaterial.get("P0")); 
				materials.add(idMaterial.get(matName)); 
				// sets species material list
				species.setMatList(materials);

			}

			while((line=reader.readLine())!=null && !line.contains("#PLANT"));
			st = new StringTokenizer(line);
			st.nextToken();
			int nbPlants=Integer.parseInt(st.nextToken());
			

			for(int p=0;p<nbPlants;p++){
				line=reader.readLine();
				st = new StringTokenizer(line);
				int id=Integer.parseInt(st.nextToken());
				String plantName=line.substring(line.indexOf("\t")+1);
				plantName=plantName.trim();
				

				Plant plant=new Plant(plantName);
				// species name is the plant name without its trailing digits
				int l= plantName.length()-1;
				 // Strips trailing digits to derive the species, e.g. "oak12" becomes "oak". An
				 // all-digit name becomes empty, and a name with no matching species leaves the
				 // plant's species unset.
				 while(l>=0  && 
					(plantName.charAt(l)<='9' && plantName.charAt(l)>='0'))l--;
				 String speciesName= plantName.substring(0,l+1);
				 System.out.println("("+speciesName+")");
				 for(Species species:this.SpeciesList){
					 if(speciesName.compareTo(species.getName())==0){
						 plant.species=species;
						break;
					 }
				 }
				 this.stand.plantList.add(plant); 
				 idPlant.put(id, plant);
			}
		  } finally {
		      reader.close();
		  }
			// opens file again for organ list

		      reader = new BufferedReader(new FileReader(fileName));
		  try {
		      line=reader.readLine();
		      Organ organ;

		      // The first line's second token is the organ count. The two lines that follow are
		      // headers and are skipped.
		      st = new StringTokenizer(line);
			st.nextToken();			
			int nbOrgans=Integer.parseInt(st.nextToken());
			
			line=reader.readLine(); // skips header line
			line=reader.readLine(); // skips header line
			for(int l=0;l<nbOrgans;l++){
		    	organ=new Organ();

				line=reader.readLine();
				st= new StringTokenizer(line);

				int elID=(Integer.parseInt(st.nextToken()));
				st.nextToken();
				int plId=Integer.parseInt(st.nextToken());
				st.nextToken();
				st.nextToken();
				organ.name=st.nextToken();
				st.nextToken(); //fmt
				String matName=st.nextToken();
				String shapeType=st.nextToken();
				Polygon3D pol=new Polygon3D();

				// The plant id on each organ line must be one listed in the #PLANT section;
				// otherwise plant is null when the organ is added.
				Plant plant=idPlant.get(plId);
				
				// Index 0 for the P0 material and 1 for any other lines up with the species
				// material list built above, where P0 comes first.
				if(matName.compareToIgnoreCase("P0")==0)
					organ.setIndex(0);
				else organ.setIndex(1);

				// The material lookup is case-insensitive and takes the first match. An unknown
				// name leaves the polygon with no material set.
				for(int m=0;m<matList.size();m++){
					if(matName.compareToIgnoreCase(matList.get(m).name)==0){
						pol.setMaterial(matList.get(m));
						break;
					}
				}
				
				int nbPoints=0;
				float x,y,z;

				// Only "tr" rows carry coordinates, three x y z triples; any other shape type
				// yields a polygon with no points.
				if(shapeType.compareToIgnoreCase("tr")==0)nbPoints=3;

				for(int n=0;n<nbPoints;n++){
					x=Float.parseFloat(st.nextToken());
					y=Float.parseFloat(st.nextToken());
					z=Float.parseFloat(st.nextToken());

					pol.addPoints(new Point3D(x,y,z));
				}
				
				organ.setShape(pol);
				
				organ.setPlant(plant);
				
				plant.organList.add(organ);
			}
			
		     

		      // resets plant transforms and sets plant position from its bounding box
		      
		      for(Plant plant: this.stand.plantList){
		    	  
			    	  plant.setScale(1.0f);
			    	  plant.setIncline(0.0f);
			    	  plant.setTwist(0.0f);
			    	  // All plants lose scale, incline and twist, but only plants with organs are
			    	  // moved. If the box runs from (2,4,0.5) to (6,8,3), the position becomes
			    	  // (4,6,0.5), which is the footprint centre at the lowest point.
			    	  if(plant.organList.size()>0){
				    	  BoundingBox BB=plant.getBoundingBox();
				    	  plant.position.x=(BB.getMin().x+BB.getMax().x)/2;				    	  
				    	  plant.position.y=(BB.getMin().y+BB.getMax().y)/2;
				    	  plant.position.z=BB.getMin().z;

				    	  
			    	  }
		      }
		  } finally {
		      reader.close();
		  }

		 return this;


	}

	
	
}
