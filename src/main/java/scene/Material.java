package scene;

import qualaRio.Model;

import geom.Mesh;
import geom.Point3D;

/**
 * A material: its pattern shape, its radiative model and its colours for display.
 */
public class Material {
	public String name;
	public int ident;
	public String shapeName;
	public Mesh mesh;
	public Model radModel;
	public IllumModel IllumModel = new IllumModel();

	/** Display colours as read from a .dta symbol block. */
	public static class IllumModel {
		public Point3D emission = new Point3D();
		public Point3D ambient = new Point3D();
		public Point3D diffuse = new Point3D();
		public Point3D specular = new Point3D();
		public float shininess;
	}

	public Material() {
	}

	public Material(String name) {
		this.name = name;
	}
}
