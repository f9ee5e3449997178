package radiation;

import qualaRio.Model;

import java.util.StringTokenizer;

/** A surface letting a share of the light through its holes, absorbing the rest. */
public class Porous extends Model {
	float porosity;

	public Porous() {
		super();
		name = "porosity";
	}

	@Override
	public void parseParameters(String pars) {
		porosity = Float.parseFloat(new StringTokenizer(pars).nextToken());
	}

	@Override
	public float getPorosity() {
		return porosity;
	}
}
