package qualaRio;

import scene.Organ;

/** A pixel (i, j) of a projection with its value (height) and the organ seen there. */
public class Pixel {
	public int i, j;
	public float val;
	public Organ organ;

	public void setOrgan(Organ organ) {
		this.organ = organ;
	}
}
