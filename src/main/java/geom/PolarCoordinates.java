package geom;

public class PolarCoordinates {

	/**
	 * Azimuth of (x,y) from north (+y), turning toward west (-x), in radians in [0, 2 pi).
	 * East (+x) is then 3 pi/2.
	 */
	public static float xyAzimuthNW (float x, float y) {
		double azimuth= Math.atan2(-x, y);
		if (azimuth<0) azimuth+= 2*Math.PI;
		return (float)azimuth;
	}

}
