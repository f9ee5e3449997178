package qualaRio;

import java.awt.Color;

/** A value in 0..1 turned into a colour. */
public class Colouring {
	private float value;
	private Color color = Color.BLACK;

	public Colouring(float v) {
		value = Math.max(0, Math.min(1, v));
	}

	/** Blue for 0 through green to red for 1. */
	public void rainbow() {
		color = Color.getHSBColor((1 - value) * 2 / 3f, 1, 1);
	}

	public Color getColor() {
		return color;
	}
}
