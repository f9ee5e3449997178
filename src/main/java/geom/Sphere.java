/*
 * A sphere as centre and radius; transforms move the centre, rotation keeps the radius.
 */
package geom;

public class Sphere extends Shape3D {
	private Point3D centre = new Point3D();
	private float radius;

	/** A sphere centred at the origin. */
	public Sphere(float radius) {
		this.radius = radius;
	}

	public Point3D getCentre() {
		return centre;
	}

	public Transformable translate(float x, float y, float z) {
		// translate returns a new point, so the centre is replaced rather than changed.
		centre = centre.translate(x, y, z);
		return this;
	}

	public Transformable reScale(float scale) {
		centre = centre.multiply(scale);
		radius *= scale;
		return this;
	}

	public Shape3D rotate(float angle, Point3D axis) {
		centre = new Vecteur3D(centre).rotateAxis(angle, axis).point;
		return this;
	}

	public BoundingBox getBoundingBox() {
		// For example radius 2 at the origin gives the box (-2,-2,-2) to (2,2,2).
		return new BoundingBox(centre.translate(-radius, -radius, -radius), centre.translate(radius, radius, radius));
	}

	public float getArea() {
		return (float) (4 * Math.PI * radius * radius);
	}
}
