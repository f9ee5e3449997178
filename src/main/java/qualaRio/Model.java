package qualaRio;

import geom.Vecteur3D;

/**
 * A radiative model; the base is an opaque black surface.
 */
public class Model {
	public String name;

	public void parseParameters(String pars) {
	}

	public float getPorosity() {
		return 0;
	}

	public float getReflectance(int face) {
		return 0;
	}

	public float getTransmittance(int face) {
		return 0;
	}

	public float getScattering(int face) {
		return 0;
	}

	public Vecteur3D scatteringDirection(Vecteur3D normal, int face) {
		return normal;
	}
}
