package geom;

/** Transforms change the shape in place and return it. */
public interface Transformable {
	Transformable translate(Point3D t);

	Transformable translate(float x, float y, float z);

	/** Scales about the origin. */
	Transformable reScale(float scale);
}
