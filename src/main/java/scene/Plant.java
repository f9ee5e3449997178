/*
 * A plant node holding its organs, its species and its placement values (position, scale, twist,
 * incline). The organs are walked one at a time through getElement, using the index inherited from
 * NodeScene, or boxed together by getBoundingBox.
 */
package scene;

import geom.BoundingBox;
import geom.Point3D;
import geom.ShapeList;

import java.util.ArrayList;

public class Plant extends NodeScene {
	public String name;
	public ArrayList<Organ> organList = new ArrayList<Organ>();
	public Point3D position = new Point3D();
	public float scale = 1;
	public float twist, incline;
	public Species species;
	public ShapeList shape;

	public Plant() {
	}

	public Plant(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPosition(Point3D position) {
		this.position = position;
	}

	public void setTwist(float twist) {
		this.twist = twist;
	}

	public void setIncline(float incline) {
		this.incline = incline;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** Union of its organs' boxes. */
	public BoundingBox getBoundingBox() {
		BoundingBox bb = new BoundingBox();
		for (Organ organ : organList)
			bb.extendBoundingBox(organ.shape.getBoundingBox());
		return bb;
	}

	/** The next organ, or null once all have been given; the walk then starts again. */
	public Organ getElement() {
		if (index < organList.size())
			return organList.get(index++);
		// The index goes back to 0 before null is returned, so the next walk starts at the first
		// organ; a walk left before reaching null resumes where it stopped.
		index = 0;
		return null;
	}
}
