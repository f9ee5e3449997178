package radiation;

import geom.PolarCoordinates;
import geom.Vecteur3D;

/**
 * Position of the sun in the sky: x east, y north, z up.
 * Angles in radians, the azimuth from north toward west (as PolarCoordinates.xyAzimuthNW).
 */
public class Sun {

	public float azimuth, elevation, zenith;
	// unit vector from the ground to the sun
	public Vecteur3D direction= new Vecteur3D(0, 0, 1);

	/**
	 * Sun position at a latitude (radians) for a day of the year and a solar hour.
	 * Declination after FAO-56 (Allen et al. 1998, eq. 24), hour angle 15 degrees an hour from
	 * solar noon (FAO-56 eq. 31 without the time corrections); the equatorial direction of the sun
	 * turned to the horizon frame (e.g. Duffie & Beckman, Solar engineering of thermal processes,
	 * ch. 1.6).
	 */
	public void position (float latitude, int doy, float hour) {
		double declination= declination(doy);
		double hourAngle= Math.PI/12*(hour-12);
		// afternoon (positive hour angle): the sun is in the west
		double east= -Math.cos(declination)*Math.sin(hourAngle);
		double north= Math.cos(latitude)*Math.sin(declination)-Math.sin(latitude)*Math.cos(declination)*Math.cos(hourAngle);
		double up= Math.sin(latitude)*Math.sin(declination)+Math.cos(latitude)*Math.cos(declination)*Math.cos(hourAngle);
		direction= new Vecteur3D((float)east, (float)north, (float)up);
		azimuth= PolarCoordinates.xyAzimuthNW((float)east, (float)north);
		elevation= (float)Math.atan2(up, Math.sqrt(east*east+north*north));
		zenith= (float)(Math.PI/2-elevation);
	}

	/** Solar declination (radians) on a day of the year, FAO-56 eq. 24. */
	static double declination (int doy) {
		return 0.409*Math.sin(2*Math.PI*doy/365-1.39);
	}

}
