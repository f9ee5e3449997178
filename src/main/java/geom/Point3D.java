package geom;

/**
 * A point (or a vector) in 3D. The arithmetic methods return new points; Normalize works in place.
 */
public class Point3D {
	public float x, y, z;

	public Point3D() {
	}

	public Point3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Point3D(Point3D p) {
		this(p.x, p.y, p.z);
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public float getZ() { return z; }
	public void setX(float x) { this.x = x; }
	public void setY(float y) { this.y = y; }
	public void setZ(float z) { this.z = z; }

	public Point3D multiply(float f) {
		return new Point3D(x * f, y * f, z * f);
	}

	public Point3D minus(Point3D p) {
		return new Point3D(x - p.x, y - p.y, z - p.z);
	}

	public Point3D add(Point3D p) {
		return new Point3D(x + p.x, y + p.y, z + p.z);
	}

	public Point3D translate(float dx, float dy, float dz) {
		return new Point3D(x + dx, y + dy, z + dz);
	}

	public void Normalize() {
		float n = (float) Math.sqrt(x * x + y * y + z * z);
		x /= n;
		y /= n;
		z /= n;
	}

	/** Turned by +angle about the X axis (counter-clockwise seen from the axis tip). */
	public Point3D rotateTrigoAxisX(float angle) {
		return new Vecteur3D(this).rotateAxis(angle, new Point3D(1, 0, 0)).point;
	}

	/** Turned by -angle about the X axis (clockwise seen from the axis tip). */
	public Point3D rotateAxisX(float angle) {
		return rotateTrigoAxisX(-angle);
	}

	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
