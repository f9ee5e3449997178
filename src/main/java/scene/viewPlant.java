/*
 * Sets the Configuration paths, loads one scene, and prints each plant's name with its organ
 * count. It then opens a viewer thread on the organs of the first plant, so the scene must hold at
 * least one plant. The voxel-space bounding box sets the view extent.
 */
package scene;

import qualaRio.Configuration;

import java.io.IOException;

public class viewPlant {
	
	public static void main(String[] args) throws IOException {
		
		
		String workingPath="D:/Mes Donnees/Simuls/";
		String scenePath="D:/Mes Donnees/Simuls/Scenes/";
		String ligPath="D:/Mes Donnees/Simuls/Lignes/";
		String patternPath="D:/Mes Donnees/Simuls/Symboles/";
		String imagePath="D:/Mes Donnees/Simuls/Images/";	
		// The setters are called through an instance, but they are the same path setters that
		// other code calls statically.
		Configuration config= new Configuration();
		config.setScenePath(scenePath);
		config.setLigPath(ligPath);
		config.setPatternPath(patternPath);
		config.setImagePath(imagePath);
		config.SetWorkingPath(workingPath);
		
		// input scene parameters
		
		String sceneName="eucalyptus";
		
		// reads scene

     	Scene scn= new Scene();
	    scn=scn.loadAmapScene(sceneName);
		
		
		System.out.println("==============="+(scn.stand.plantList.size()+" plants"));
	for(int p=0;p<scn.stand.plantList.size();p++){
		Plant plant=scn.stand.plantList.get(p);
		
		// for viewing structure per plant
		
		System.out.println(plant.getName()+" ("+plant.organList.size()+" elements)");
	}

		// displays the first plant
		Thread displayT= new Thread(new GlViewPlant(scn.stand.plantList.get(0).organList,scn.plot.voxSpace.boundingBox));				
		// The viewer runs on its own thread, so main returns while the display keeps running.
		displayT.start();

	}
	
}
