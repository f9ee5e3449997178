/*
 * Keeps the plot's bounding box, the size of that box and the number of splits along each axis.
 */
package scene;

import geom.BoundingBox;
import geom.Point3D;

/** The plot's box, its size and its splits. */
public class VoxelSpace {
	public BoundingBox boundingBox = new BoundingBox();
	public Point3D bbSize = new Point3D();
	public int xSplits, ySplits, zSplits;

	public void setBoundingBox(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
		// bbSize follows the box only through this setter; setBbSize, or assigning boundingBox
		// directly, lets the two disagree.
		bbSize = boundingBox.max.minus(boundingBox.min);
	}

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public Point3D getBbSize() {
		return bbSize;
	}

	public void setBbSize(Point3D bbSize) {
		this.bbSize = bbSize;
	}
}
