/*
 * Holds the shared unit vector along +z, the vertical axis.
 */
package geom;

public class Axes {
	public static Vecteur3D zAxis = new Vecteur3D(0, 0, 1);
}
