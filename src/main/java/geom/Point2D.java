/*
 * A mutable float pair, used as grid origin or pixel size.
 */
package geom;

public class Point2D {
	public float x, y;

	public Point2D(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
