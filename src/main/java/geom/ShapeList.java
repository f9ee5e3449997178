/*
 * Treats a group of shapes as one, forwarding each transform to every member in place and
 * combining their boxes and areas.
 */
package geom;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of shapes; box, area and transforms go over its members.
 */
public class ShapeList extends Shape3D {
	public ArrayList<Shape3D> shapes;

	public ShapeList() {
		shapes = new ArrayList<Shape3D>();
	}

	/**
	 * Copies the list itself, so later adds to either list stay apart, while the shapes are
	 * shared.
	 */
	public ShapeList(List<? extends Shape3D> list) {
		shapes = new ArrayList<Shape3D>(list);
	}

	public int getSize() {
		return shapes.size();
	}

	public Transformable translate(float x, float y, float z) {
		for (Shape3D s : shapes)
			s.translate(x, y, z);
		return this;
	}

	public Transformable reScale(float scale) {
		for (Shape3D s : shapes)
			s.reScale(scale);
		return this;
	}

	public Shape3D rotate(float angle, Point3D axis) {
		for (Shape3D s : shapes)
			s.rotate(angle, axis);
		return this;
	}

	public BoundingBox getBoundingBox() {
		// Starts from the empty box, so an empty list returns min above max.
		BoundingBox bb = new BoundingBox();
		for (Shape3D s : shapes)
			bb.extendBoundingBox(s.getBoundingBox());
		return bb;
	}

	public float getArea() {
		float area = 0;
		for (Shape3D s : shapes)
			area += s.getArea();
		return area;
	}
}
