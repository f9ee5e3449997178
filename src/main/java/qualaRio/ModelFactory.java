package qualaRio;

import java.util.StringTokenizer;

import radiation.Lambertian;
import radiation.Porous;

/**
 * Factory for Radiation models
 */
public class ModelFactory {

	/** Definition of the model factory constructor
	 * @param line   separated model name + parameters (e.g."lambert 0.4 0.3 0.2 0.1")
	 * @return The constructed model.
	 */
	
	public static Model construct ( String line ){
		
		String modelName = getName(line);
		// The line must begin with the model name with no leading blanks, because the parameters
		// are cut at the name's length. For example, "porosity 0" gives " 0".
		String stringParam = line.substring(modelName.length());
		
		if (modelName.compareToIgnoreCase("lambert")==0){
			Lambertian lambert = new Lambertian();
			lambert.parseParameters(stringParam);
			return lambert;
		}
		if (modelName.compareToIgnoreCase("porosity")==0){
			Porous porous = new Porous();
			porous.parseParameters(stringParam);
			return porous;
		}
		// A name other than lambert or porosity returns null.
		return null;
	}
	    
		public static String getName(String line) {
			// A blank or empty line throws NoSuchElementException.
			StringTokenizer st = new StringTokenizer(line);
			// reading the first token in the line
			return st.nextToken();
		}
}
