package scene;

import qualaRio.Bag;

import geom.Point3D;
import geom.Shape3D;

/**
 * A part of a plant: its shape, the index of its material in the species list, and its bag.
 */
public class Organ {
	public String name;
	public Shape3D shape;
	public Bag bag;
	public Plant plant;
	int index;

	public Organ() {
	}

	public Organ(Shape3D shape) {
		this.shape = shape;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public void setShape(Shape3D shape) {
		this.shape = shape;
	}

	public void reScale(float scale) {
		shape.reScale(scale);
	}

	public void translate(Point3D t) {
		shape.translate(t);
	}

	public void translate(float x, float y, float z) {
		shape.translate(x, y, z);
	}

	/** Turns by +angle about the X axis, right-hand rule. */
	public void rotateAxisX(float angle) {
		shape.rotate(angle, new Point3D(1, 0, 0));
	}

	/** Turns by +angle about the Y axis, right-hand rule. */
	public void rotateAxisY(float angle) {
		shape.rotate(angle, new Point3D(0, 1, 0));
	}
}
