package geom;

/**
 * An axis-aligned box. The default box is empty (min above max), so unions can start from it.
 */
public class BoundingBox {
	public Point3D min, max;

	public BoundingBox() {
		min = new Point3D(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
		max = new Point3D(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
	}

	public BoundingBox(Point3D min, Point3D max) {
		this.min = min;
		this.max = max;
	}

	public Point3D getMin() {
		return min;
	}

	public Point3D getMax() {
		return max;
	}

	/** A new box holding a and b. */
	public BoundingBox findBoundingBox(BoundingBox a, BoundingBox b) {
		BoundingBox bb = new BoundingBox(new Point3D(a.min), new Point3D(a.max));
		bb.extendBoundingBox(b);
		return bb;
	}

	/** Grows this box to hold b. */
	public void extendBoundingBox(BoundingBox b) {
		min.x = Math.min(min.x, b.min.x);
		min.y = Math.min(min.y, b.min.y);
		min.z = Math.min(min.z, b.min.z);
		max.x = Math.max(max.x, b.max.x);
		max.y = Math.max(max.y, b.max.y);
		max.z = Math.max(max.z, b.max.z);
	}
}
