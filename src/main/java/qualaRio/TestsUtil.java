/*
 * A manual check program: main runs testFile, which sets every Configuration path to fixed
 * directories, opens mmr.cfg in the working path and prints two values found by scanning for
 * keywords.
 */
package qualaRio;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class TestsUtil {

    public static void main(String[] args) throws IOException {
        testFile();
    }

    /**
     * ModelFactory.construct returns null when the name is neither lambert nor porosity, so the
     * list can hold null entries.
     */
    private static void testModel() {
        ArrayList<Model> modelList = new ArrayList<Model>();

        String line = "lambert 0.4 0.3 0.2 0.1";
        System.out.println(line);
        Model model = ModelFactory.construct(line);
        modelList.add(model);

        line = "porosity 0.45";
        System.out.println(line);
        model = ModelFactory.construct(line);
        modelList.add(model);
    }

    public static void testFile() throws IOException {
        String workingPath = "D:/Mes Donnees/Simuls/";
        String scenePath = "D:/Mes Donnees/Simuls/Scenes/";
        String ligPath = "D:/Mes Donnees/Simuls/Lignes/";
        String patternPath = "D:/Mes Donnees/Simuls/Symboles/";
        String imagePath = "D:/Mes Donnees/Simuls/Images/";

        Configuration.setScenePath(scenePath);
        Configuration.setLigPath(ligPath);
        Configuration.setPatternPath(patternPath);
        Configuration.setImagePath(imagePath);
        Configuration.SetWorkingPath(workingPath);
        
				String fileName = Configuration.getWorkingPath() + "mmr.cfg";
				BufferedReader reader = new BufferedReader(new FileReader(fileName));
				
				System.out.println(reader.hashCode());
				String line;
				// If no line contains "latitude", readLine returns null at the end of the file and
				// line.contains throws NullPointerException.
				do {
					line = reader.readLine();
				} while (line.contains("latitude") == false);
				// The value is the second whitespace-separated token; a line with only one token
				// makes nextToken throw NoSuchElementException.
				StringTokenizer st = new StringTokenizer(line);
				st.nextToken(); // getting the first token in the string
				String value = st.nextToken();
				System.out.println(value);
				
				// The search resumes after the latitude line, so a "clearness" line placed earlier
				// in the file is never found. contains matches the word anywhere in a line.
				do {
					line = reader.readLine();
				} while (line.contains("clearness") == false);
				st = new StringTokenizer(line);
				st.nextToken(); // getting the first token in the string
				value = st.nextToken();
				System.out.println(value);
				reader.close();
        
    }
}
