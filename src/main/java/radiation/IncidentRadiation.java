package radiation;

import qualaRio.Configuration;
import qualaRio.Time;

import geom.Axes;
import geom.Turtle92;
import geom.Vecteur3D;

import java.io.IOException;

/**
 * Integrate hourly global and diffuse irradiation over a given period, in a horizontal plane
 * Outputs are:
 * 		- global irradiation in the 46 sectors of the Turtle (consistent with isotropic radiation)
 * 		- a sky map
 */
public class IncidentRadiation {

	/**
	 * @param args  = 
	 * 			the following parameters: latitude clearness year1 doy1 hour1 minute1 year2 doy2 hour2 minute2
	 * 			e.g. incidentRadiation 45.1 0.5 0 10 6 45 0 80 12 30
	 *			Optionally, the following parameter can be added in order to compute a map of the sky:  map
	 * @throws IOException 
	 */
	public static void main(String[] args) throws IOException {

		// Set paths
		String workingPath = "D:/Mes Donnees/Simuls/";
		String scenePath = workingPath + "Scenes/";
		String ligPath = workingPath + "Lignes/";
		String patternPath = workingPath + "Symboles/";
		String imagePath = "";
		Configuration.setScenePath (scenePath);
		Configuration.setLigPath (ligPath);
		Configuration.setPatternPath (patternPath);
		Configuration.setImagePath (imagePath);
		Configuration.SetWorkingPath (workingPath);
		// ------------------------------

		System.out.println("\n\nCalculation of light fluxes in turtle sectors");
		System.out.println("...for a given latitude and a given clearness index");
		System.out.println("...during a period from time1 to time2");
		
		// Ten positional arguments are required, and an eleventh equal to "map" adds a sky map.
		if (args.length<10) {
			System.out.println("\n\nMissing arguments !!!");
			System.out.println("Arguments must be as follows:");
			System.out.println("Latitude (float)");
			System.out.println("Clearness (float)");
			System.out.println("Year1 (int)");
			System.out.println("DOY1 (int)");
			System.out.println("Hour1 (int)");
			System.out.println("Minutes1 (int)");
			System.out.println("Year2 (int)");
			System.out.println("DOY2 (int)");
			System.out.println("Hour2 (int)");
			System.out.println("Minutes2 (int)");
			System.out.println("\nfor example: java -jar incidentRadiation.jar 45.1 0.5 0 10 6 30 0 80 18 15");
			System.out.println("\nThe optional argument 'map' can be added for getting a sky image");
			return;
		}
	
		// parse arguments
		float latitude =Float.parseFloat(args[0]);
		float clearness=Float.parseFloat(args[1]);
		
		int year,doy,hour,minute;
		year=Integer.parseInt(args[2]);
		doy=Integer.parseInt(args[3]);
		hour=Integer.parseInt(args[4]);
		minute=Integer.parseInt(args[5]);
		// Hour and minute are folded into a decimal hour, e.g. 6 h 30 min gives 6.5.
		Time time1= new Time(year, doy, Time.decimalHour(hour,minute, 0));
		year=Integer.parseInt(args[6]);
		doy=Integer.parseInt(args[7]);
		hour=Integer.parseInt(args[8]);
		minute=Integer.parseInt(args[9]);
		Time time2= new Time(year, doy, Time.decimalHour(hour,minute, 0));
		
	
		// print out synthesis info
		System.out.println("\nLatitude= "+latitude);
		System.out.println("Clearness Index= "+clearness);
		System.out.println("Period:");
		System.out.println("...from:\t"+"y"+time1.year+" d"+time1.doy+" h"+time1.hourDecimal);
		System.out.println("...to:  \t"+"y"+time2.year+" d"+time2.doy+" h"+time2.hourDecimal);
		
		// manage optional argument to get a sky image
		boolean map= false;
		// Only an argument count of exactly eleven is checked, so a twelfth argument leaves the
		// map off.
		if (args.length==11) {
			if (args[10].equals("map")) map= true;
		}
		
		// Actually proceed to integrate radiation and compute output:
		turtleIntegration (latitude, clearness,time1,time2, map);
		
	}

	  /**
	   * Latitude arrives in degrees. Each sector flux is weighted by the vertical component of the
	   * sector direction, then all are rescaled so their sum equals the horizontal global of the
	   * period.
	   */
	  public static void turtleIntegration (float latitude, float clearness, Time time1, Time time2, boolean map) throws IOException {
		
		latitude=(float)Math.toRadians(latitude); // conversion of latitude in radians

		// create the turtle and initialize rotation matrix
		Turtle92 turtle= new Turtle92 ();

		float sumFluxes=0;
		
		// direct and diffuse Rg integrated over the defined period, incidence is 0 (ie: sensor horizontal)
		SolarRadiation cumulatedRad= SolarRadiation.globalInTurtle92Integrate(turtle, latitude, clearness,time1, time2);
		
		// multiply fluxes and normal on the domes
		Vecteur3D vertical= Axes.zAxis;
		for (int s=0; s<46; s++) {
			// The first sampling point stands for the sector direction. When it is a unit vector,
			// DP is the cosine of its zenith angle.
			Vecteur3D sectorDirection= new Vecteur3D(turtle.sampling[s].pointList.get(0));
			float DP = vertical.dotProduct(sectorDirection);
			cumulatedRad.globalTurtle[s] *= DP;
			// If every projected flux is zero, sumFluxes stays 0 and the rescaling below yields
			// NaN or infinity.
			sumFluxes+=cumulatedRad.globalTurtle[s];
		}
		// normalize to get actual global: 
		System.out.print("\n\nGlobal radiation integrated over the period (MJ m-2)\n");
		System.out.print("('hemispherical' fluxes, i.e. as measured with horizontal sensor)\n");
		System.out.print("\nGlobal: "+cumulatedRad.globalH);
		System.out.print("\t(diffuse= "+cumulatedRad.diffuseH+"; direct= "+cumulatedRad.directH+")\n");
		
		System.out.print("\nglobal in turtle sectors\n");
		for (int s=0; s<46; s++) {
			// Example: projected sectors summing to 20 with globalH 18 are each scaled by 0.9, so
			// the printed sector values add up to the hemispherical global.
			cumulatedRad.globalTurtle[s] *= (cumulatedRad.globalH/sumFluxes);
			System.out.println("gl"+s+"\t"+cumulatedRad.globalTurtle[s]);
		}
	
		// print out:
		if (map) {
			System.out.println("\nCreating sky map...");
			Turtle92.mapSectorsBrightness (0.0f, cumulatedRad.globalTurtle);
		}

	}


	  /**
	   * Runs the same projection and rescaling as turtleIntegration on fixed inputs: latitude
	   * 12.5°, clearness 0.5, year 0, from day 1 hour 0 to day 360 hour 24.
	   */
	  public static void globalIntegration (boolean map) throws IOException {

		  float latitude= 12.5f;
		  float clearness= 0.5f;
		  int year=0;
		  int doy=1;
		  int hour=0;
		  int minute=0;
		  Time time1= new Time(year, doy, Time.decimalHour(hour,minute, 0));
		  
		  doy= 360;
		  hour=24;
		  minute=0;
		  Time time2= new Time(year, doy, Time.decimalHour(hour,minute, 0));
			
			// params inits	
			latitude= (float)Math.toRadians(latitude);
			
			// create a Turtle
			Turtle92 turtle= new Turtle92 ();
			
			float sumFluxes=0;
			
			// direct and diffuse Rg integrated over the time period, incidence is 0
			SolarRadiation cumulatedRad= SolarRadiation.globalInTurtle92Integrate(turtle, latitude, clearness,time1, time2);
			
			// multiply fluxes and normal on the domes:
			Vecteur3D vertical= Axes.zAxis;
			for (int s=0; s<46; s++) {
				Vecteur3D sectorDirection= new Vecteur3D (turtle.sampling[s].pointList.get(0));
				float DP = vertical.dotProduct(sectorDirection);
				cumulatedRad.globalTurtle[s] *= DP;
				sumFluxes+=cumulatedRad.globalTurtle[s];
			}
			// normalize to get actual global: 
			System.out.println("\n");
			for (int s=0; s<46; s++) {
				cumulatedRad.globalTurtle[s] *= (cumulatedRad.globalH/sumFluxes);
				System.out.println("gl"+s+"\t"+cumulatedRad.globalTurtle[s]);
			}

			// print out:
			System.out.print("Integrated radiation (MJ m-2):");
			System.out.print("\nGlobal: "+cumulatedRad.globalH);
			System.out.print("\t(diffuse= "+cumulatedRad.diffuseH+"; direct= "+cumulatedRad.directH+")");
			// sumFluxes still holds the total before rescaling, so it differs from Global unless
			// the scale factor was 1.
			System.out.print("\nSum directional fluxes= "+sumFluxes);
	  }


}
