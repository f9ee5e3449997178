package geom;

import scene.Material;

public abstract class Shape3D implements Transformable {
	protected Material material;

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Transformable translate(Point3D t) {
		return translate(t.x, t.y, t.z);
	}

	public abstract BoundingBox getBoundingBox();

	public abstract float getArea();

	/** Turns the shape by angle about an axis through the origin, right-hand rule. */
	public abstract Shape3D rotate(float angle, Point3D axis);
}
