/*
 * Sets the configuration folders, then runs MirStretch.run() and prints how long it took.
 */
package MMR;

import qualaRio.Configuration;
import qualaRio.Temporaire;

import java.io.IOException;

public class MirMenu {

	public static void main(String[] args) throws IOException {
		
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

		long duration = System.currentTimeMillis(); 	

		// Timing covers only this call, since the clock is read after the paths are set.
		MirStretch.run();		
		Temporaire.printDuration(System.currentTimeMillis()-duration);
	}

}
