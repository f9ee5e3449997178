package radiation;

/**
 * Relative luminance of the sky.
 */
public class Sky {

	// integral of the clear sky over the hemisphere (weighted by cos zenith), for sun zeniths from
	// 0 to 180 degrees by half a degree
	private static final float[] integralClear= integrateClear();

	/**
	 * Luminance of the CIE standard clear sky (CIE 1973; type 12 of CIE S 011/E:2003), relative:
	 * (0.91 + 10 exp(-3 chi) + 0.45 cos2 chi) (1 - exp(-0.32/cos Z)),
	 * Z the zenith of the sky point, chi its angle to the sun. 0 below the horizon.
	 */
	private static double clear (double zenith, double azim, double sunZenith, double sunAzimuth) {
		if (zenith>Math.PI/2) return 0;
		double cosChi= Math.cos(zenith)*Math.cos(sunZenith)+Math.sin(zenith)*Math.sin(sunZenith)*Math.cos(azim-sunAzimuth);
		double chi= Math.acos(Math.max(-1, Math.min(1, cosChi)));
		return (0.91+10*Math.exp(-3*chi)+0.45*cosChi*cosChi)*(1-Math.exp(-0.32/Math.cos(zenith)));
	}

	/**
	 * Midpoint sums over the hemisphere, 1 degree in zenith, 2 in azimuth; the sky is symmetric
	 * about the vertical plane of the sun, so half of it is summed.
	 */
	private static float[] integrateClear () {
		float[] integral= new float[361];
		int nz= 90, na= 90;
		double dz= Math.PI/2/nz, da= Math.PI/na;
		for (int k=0; k<361; k++) {
			double sunZenith= Math.toRadians(k*0.5);
			double sum=0;
			for (int i=0; i<nz; i++) {
				double z= (i+0.5)*dz;
				for (int j=0; j<na; j++)
					sum+= clear(z, (j+0.5)*da, sunZenith, 0)*Math.cos(z)*Math.sin(z);
			}
			integral[k]= (float)(2*sum*dz*da);
		}
		return integral;
	}

	/**
	 * CIE clear sky luminance at (zenith, azim) for a sun at (sunZenith, sunAzimuth), radians,
	 * normalised so that its integral over the sky weighted by cos zenith is 1 (an isotropic sky
	 * would be 1/pi). The integral, interpolated in a table, depends on the sun zenith only.
	 */
	public static float brightnessNormClear (float zenith, float azim, float sunZenith, float sunAzimuth) {
		double k= Math.toDegrees(sunZenith)*2;
		int k0= Math.min((int)k, 359);
		double w= k-k0;
		double integral= integralClear[k0]*(1-w)+integralClear[k0+1]*w;
		return (float)(clear(zenith, azim, sunZenith, sunAzimuth)/integral);
	}

}
