/*
 * Reads a plot description into its VoxelSpace. readPlot sets the box and the splits, and getMin
 * and getMax then give that box's corners, so they reflect the last file read.
 */
package scene;

import geom.BoundingBox;
import geom.Point3D;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class Plot {
	public String name;
	public VoxelSpace voxSpace = new VoxelSpace();

	public void setName(String name) {
		this.name = name;
	}

	public Point3D getMin() {
		return voxSpace.boundingBox.min;
	}

	public Point3D getMax() {
		return voxSpace.boundingBox.max;
	}

	/**
	 * Reads a .plot file: the stand name, then "xmin ymin zmin xmax ymax zmax", then "xSplits
	 * ySplits zSplits".
	 * @return the stand name
	 */
	public String readPlot(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		String standName = reader.readLine().trim();
		StringTokenizer st = new StringTokenizer(reader.readLine());
		float[] v = new float[6];
		// The second line must hold at least six numbers, in the order xmin ymin zmin xmax ymax
		// zmax; tokens after the sixth are ignored, and fewer make nextToken throw
		// NoSuchElementException.
		for (int i = 0; i < 6; i++)
			v[i] = Float.parseFloat(st.nextToken());
		// setBoundingBox is used rather than assigning the field because it also derives bbSize
		// from the box.
		voxSpace.setBoundingBox(new BoundingBox(new Point3D(v[0], v[1], v[2]), new Point3D(v[3], v[4], v[5])));
		st = new StringTokenizer(reader.readLine());
		voxSpace.xSplits = Integer.parseInt(st.nextToken());
		voxSpace.ySplits = Integer.parseInt(st.nextToken());
		voxSpace.zSplits = Integer.parseInt(st.nextToken());
		reader.close();
		return standName;
	}
}
