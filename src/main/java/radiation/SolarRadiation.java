package radiation;

import qualaRio.Time;

import geom.Point3D;
import geom.PolarCoordinates;
import geom.Turtle92;

/**
 * Global, diffuse and direct radiation on a horizontal plane, and global in the 46 turtle sectors
 * (normal to each sector). W m-2 for an instant, MJ m-2 once cumulated.
 */
public class SolarRadiation {

	public float globalH, diffuseH, directH;
	public double[] globalTurtle= new double[46];

	// solar constant (MJ m-2 min-1), FAO-56
	private static final double SOLAR_CONSTANT= 0.0820;

	public String toString () {
		String s= "global= "+globalH+"\tdiffuse= "+diffuseH+"\tdirect= "+directH;
		for (int d=0; d<globalTurtle.length; d++)
			s+= "\ngl"+d+"\t"+globalTurtle[d];
		return s;
	}

	/**
	 * Extraterrestrial irradiation (MJ m-2) on a horizontal plane between the solar hours h1 and h2
	 * (0..24), latitude in radians: FAO-56 (Allen et al. 1998) eq. 28, the integral of Duffie &
	 * Beckman eq. 1.10.4, with the hour angles kept between sunrise and sunset (0 at night).
	 * Declination (Sun.declination), inverse relative distance to the sun (eq. 23), sunset angle (eq. 25).
	 */
	public static float extraTerrestrialHourly (float latitude, int doy, float h1, float h2) {
		double declination= Sun.declination(doy);
		double dr= 1+0.033*Math.cos(2*Math.PI*doy/365);
		// polar day or night: the sunset angle is pi or 0
		double sunset= Math.acos(Math.max(-1, Math.min(1, -Math.tan(latitude)*Math.tan(declination))));
		double w1= Math.max(-sunset, Math.PI/12*(h1-12));
		double w2= Math.min(sunset, Math.PI/12*(h2-12));
		if (w2<=w1) return 0;
		return (float)(12*60/Math.PI*SOLAR_CONSTANT*dr*((w2-w1)*Math.sin(latitude)*Math.sin(declination)
				+Math.cos(latitude)*Math.cos(declination)*(Math.sin(w2)-Math.sin(w1))));
	}

	/**
	 * Extraterrestrial irradiation of a day (MJ m-2), FAO-56 eq. 21: eq. 28 from 0 to 24 h.
	 */
	public static float extraTerrestrialDaily (float latitude, int doy) {
		return extraTerrestrialHourly(latitude, doy, 0, 24);
	}

	/**
	 * Splits globalH into diffuse and direct with the hourly diffuse fraction of Spitters,
	 * Toussaint & Goudriaan (1986, Agric. For. Meteorol. 38: 217-229, eq. 20), from the clearness
	 * index (global / extraterrestrial) and the sun elevation (radians). All is diffuse when the sun
	 * is below the horizon.
	 */
	public void globalPartitioningHourly (float clearness, float sunElevation) {
		double fraction= 1;
		if (sunElevation>0) {
			double sinB= Math.sin(sunElevation);
			double r= 0.847-1.61*sinB+1.04*sinB*sinB;
			double k= (1.47-r)/1.66;
			if (clearness<=0.22) fraction= 1;
			else if (clearness<=0.35) fraction= 1-6.4*(clearness-0.22)*(clearness-0.22);
			else if (clearness<=k) fraction= 1.47-1.66*clearness;
			else fraction= r;
		}
		diffuseH= (float)(globalH*fraction);
		directH= globalH-diffuseH;
	}

	/**
	 * Fluxes normal to each sector: diffuse from the sky brightness at the sector centre times the
	 * sector solid angle, plus the direct beam (normal to the sun) in the sector nearest the sun.
	 * Weighted by cos zenith, the sectors give back about globalH.
	 */
	public void globalInTurtle92 (Turtle92 turtle, Sun sun) {
		for (int s=0; s<46; s++) {
			Point3D centre= turtle.sampling[s].pointList.get(0);
			float azim= PolarCoordinates.xyAzimuthNW(centre.x, centre.y);
			globalTurtle[s]= diffuseH*Sky.brightnessNormClear(turtle.zenith[s], azim, sun.zenith, sun.azimuth)*turtle.solidAngle[s];
		}
		Point3D toSun= sun.direction.point;
		if (directH>0) globalTurtle[turtle.nearestSector(toSun.x, toSun.y, toSun.z)]+= directH/Math.cos(sun.zenith);
	}

	/**
	 * Adds the fluxes of radi (W m-2) during a number of hours, as MJ m-2.
	 */
	public void globalCumulateMJ (SolarRadiation radi, float hours) {
		double mj= hours*3600/1e6;
		globalH+= radi.globalH*mj;
		diffuseH+= radi.diffuseH*mj;
		directH+= radi.directH*mj;
		for (int s=0; s<globalTurtle.length; s++)
			globalTurtle[s]+= radi.globalTurtle[s]*mj;
	}

	/**
	 * Radiation cumulated (MJ m-2) from time1 to time2 (years of 365 days), latitude in radians,
	 * global = clearness * extraterrestrial, by steps of 0.1 h with the sun at mid-step.
	 */
	public static SolarRadiation globalInTurtle92Integrate (Turtle92 turtle, float latitude, float clearness, Time time1, Time time2) {
		Sun sun= new Sun();
		SolarRadiation cumulatedRad= new SolarRadiation ();
		int day1= time1.year*365+time1.doy;
		int day2= time2.year*365+time2.doy;
		float timeStep, globalMJ, hd1, hd2;
		for (int day=day1; day<=day2; day++) {
			int d= day%365;
			// hours range for the day
			if (day==day1) hd1=time1.hourDecimal;
			else hd1=0;
			if (day==day2) hd2=time2.hourDecimal;
			else hd2=24.f;
			timeStep=0.1f;

			for (float h=hd1; h<hd2; h+=timeStep) {
				// last step of the day cut at hd2
				timeStep= Math.min(timeStep, hd2-h);
				sun.position(latitude, d, h+timeStep/2);

				SolarRadiation radi= new SolarRadiation();
				globalMJ= clearness*extraTerrestrialHourly(latitude, d, h, h+timeStep);
				// MJ during the step to W m-2
				radi.globalH= (globalMJ*1000000f)/(timeStep*3600);
				radi.globalPartitioningHourly(clearness, sun.elevation);
				radi.globalInTurtle92(turtle, sun);

				cumulatedRad.globalCumulateMJ(radi, timeStep);
			}
		}
		return cumulatedRad;
	}

}
