/*
 * Builds a small test scene: a 100-unit voxel cube split 10 ways per axis, holding a tilted soil
 * quad and a scaled pattern mesh standing for a ball, each in its own plant without a species.
 * setShapes runs before the 45-degree rotation, and the voxel bounds are then reset to the box of
 * the rotated organs.
 */
package scene;

import qualaRio.Configuration;
import qualaRio.ModelFactory;

import geom.BoundingBox;
import geom.Point3D;
import geom.Polygon3D;

/**
 * Generation of an artificial scene using various methods for testing
 */
public class SceneTest {

	 public static Scene newScene(){
		Scene scn = new Scene("slipe");
		scn.plot.voxSpace.setBoundingBox(new BoundingBox(new Point3D(0,0,0), new Point3D(100,100,100)));
		scn.plot.voxSpace.xSplits=10;
		scn.plot.voxSpace.ySplits=10;
		scn.plot.voxSpace.zSplits=10;

		// Soil as a plane (one single polygon)
		Organ soil = new Organ();
		soil.name = "soil";
		Polygon3D pol = new Polygon3D();
		pol.pointList.add(new Point3D(0f,0f,0f));
		// Corner z rises with x from 0 to 100, so the quad is tilted before any rotation.
		pol.pointList.add(new Point3D(100f,0f,100f));
		pol.pointList.add(new Point3D(100f,100f,100f));
		pol.pointList.add(new Point3D(0f,100f,0f));
		soil.shape = pol;
		Material mat = new Material("soil");
		mat.radModel = ModelFactory.construct("porosity 0");
		soil.shape.setMaterial(mat);
		Plant plt = new Plant();
		plt.organList.add(soil);
		scn.stand.plantList.add(plt);
		
		// Add a ball - artificial 
		Organ ball = new Organ();
		AmapPattern turt = new AmapPattern();
		turt.readPattern(Configuration.getPatternPath() + "turtle2.smb");
		ball.shape = turt.mesh;
		ball.reScale(10f);
		// Scaled by 10 first, then moved to (40, 50, 60).
		ball.translate(40, 50, 60);
		mat = new Material("ball");
		mat.radModel = ModelFactory.construct("porosity 0.5");
		ball.shape.setMaterial(mat);
		plt = new Plant();
		plt.organList.add(ball);
		scn.stand.plantList.add(plt);
		scn.setShapes();
		
		// Slope calculation (by hand)
		float slope = 45;
		slope = (float) Math.toRadians(slope);
		// Plant positions turn about the X axis while organs turn about Y, both by 45 degrees in
		// radians.
		for(Plant plant : scn.stand.plantList) {
			plant.position = plant.position.rotateAxisX(slope);
			for(Organ organ : plant.organList)
				organ.rotateAxisY(slope);
		}
		scn.setBoundingBox(scn.getBoundingBox());
		return scn;
	}

}
