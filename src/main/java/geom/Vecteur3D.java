package geom;

public class Vecteur3D {
	public Point3D point;

	public Vecteur3D(float x, float y, float z) {
		point = new Point3D(x, y, z);
	}

	public Vecteur3D(Point3D p) {
		point = new Point3D(p);
	}

	public Point3D getPoint() {
		return point;
	}

	public float getZ() {
		return point.z;
	}

	public float dotProduct(Vecteur3D v) {
		return point.x * v.point.x + point.y * v.point.y + point.z * v.point.z;
	}

	public Vecteur3D getInvert() {
		return new Vecteur3D(point.multiply(-1));
	}

	/** A unit vector at right angle to this one. */
	public Vecteur3D getOrthogonalVector() {
		// cross product with the axis least aligned with this vector
		Point3D p = point;
		Vecteur3D v;
		if (Math.abs(p.x) <= Math.abs(p.y) && Math.abs(p.x) <= Math.abs(p.z))
			v = new Vecteur3D(0, p.z, -p.y);
		else if (Math.abs(p.y) <= Math.abs(p.z))
			v = new Vecteur3D(-p.z, 0, p.x);
		else
			v = new Vecteur3D(p.y, -p.x, 0);
		v.point.Normalize();
		return v;
	}

	/** New vector turned by angle about axis through the origin, right-hand rule (Rodrigues). */
	public Vecteur3D rotateAxis(float angle, Point3D axis) {
		Point3D k = new Point3D(axis);
		k.Normalize();
		Point3D v = point;
		double c = Math.cos(angle), s = Math.sin(angle);
		double kv = k.x * v.x + k.y * v.y + k.z * v.z;
		return new Vecteur3D(
				(float) (v.x * c + (k.y * v.z - k.z * v.y) * s + k.x * kv * (1 - c)),
				(float) (v.y * c + (k.z * v.x - k.x * v.z) * s + k.y * kv * (1 - c)),
				(float) (v.z * c + (k.x * v.y - k.y * v.x) * s + k.z * kv * (1 - c)));
	}
}
