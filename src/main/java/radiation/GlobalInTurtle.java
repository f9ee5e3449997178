package radiation;

import qualaRio.Configuration;
import qualaRio.Time;

import geom.Turtle92;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class GlobalInTurtle {

	/**
	 * Global in the 46 turtle sectors from time1 to time2, latitude in degrees, as
	 * IncidentRadiation.turtleIntegration: sector fluxes weighted by the cosine of their zenith,
	 * then rescaled so that they sum to the horizontal global of the period.
	 * map: sky map of the sectors' brightness; outFile: "gl<s>\t<value>" lines in
	 * Configuration.getRadiationPath()+"globalInTurtle.txt".
	 */
	public static SolarRadiation integrate (float latitude, float clearness, Time time1, Time time2, boolean map, boolean outFile) throws IOException {

		Turtle92 turtle= new Turtle92 ();
		SolarRadiation cumulatedRad= SolarRadiation.globalInTurtle92Integrate(turtle, (float)Math.toRadians(latitude), clearness, time1, time2);

		// fluxes on a horizontal plane
		double sumFluxes=0;
		for (int s=0; s<46; s++) {
			cumulatedRad.globalTurtle[s]*= turtle.sampling[s].pointList.get(0).z;
			sumFluxes+= cumulatedRad.globalTurtle[s];
		}
		// rescaled to the actual global
		for (int s=0; s<46; s++)
			cumulatedRad.globalTurtle[s]*= cumulatedRad.globalH/sumFluxes;

		if (map) Turtle92.mapSectorsBrightness(0, cumulatedRad.globalTurtle);
		if (outFile) {
			PrintWriter out= new PrintWriter(new FileWriter(Configuration.getRadiationPath()+"globalInTurtle.txt"));
			for (int s=0; s<46; s++)
				out.println("gl"+s+"\t"+cumulatedRad.globalTurtle[s]);
			out.close();
		}
		return cumulatedRad;
	}

}
