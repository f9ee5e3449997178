package MMR;

import scene.Organ;

/** A pixel's value (height toward the light) and the organ seen there. */
public class pixMir {
	public float val;
	public Organ organ;

	public pixMir(float val, Organ organ) {
		this.val = val;
		this.organ = organ;
	}
}
