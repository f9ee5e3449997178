/*
 * Reads the sample stretch file through StretchScene and checks the scene it builds: species,
 * materials, plants, organs and plant positions. It then checks the layout image, the shapes
 * gathered by setShapes with their area, box and area profile, and the rectangular tiling of a
 * soil. paths resets the scene and image folders before each test, and read rebuilds the scene
 * from the file in every test that needs one.
 */
package scene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import qualaRio.Configuration;
import qualaRio.Printed;

import geom.BoundingBox;
import geom.Point3D;
import geom.Polygon3D;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import radiation.Lambertian;

/** The stretch scene jobs on sample/.../Scenes/sexi_mmr_output_test.txt. */
class StretchSceneTest {
	/**
	 * The sample data folder that holds the Scenes and Images folders.
	 */
	static final String W = "D:/Mes Donnees/Simuls/";

	@BeforeEach
	void paths() {
		Configuration.setScenePath(W + "Scenes/");
		Configuration.setImagePath(W + "Images/");
	}

	static Scene read() throws Exception {
		return new StretchScene().readStretchFile("sexi_mmr_output_test");
	}

	@Test
	void readerGivesSpeciesMaterialsPlantsAndOrgans() throws Exception {
		Scene scn = read();
		assertEquals(3, scn.stand.plantList.size());
		Plant grass = scn.stand.plantList.get(0), tree = scn.stand.plantList.get(2);
		assertEquals("grass", grass.species.getName());
		assertEquals("tree", tree.species.getName());
		// Plants 0 and 1 share one grass Species instance.
		assertSame(grass.species, scn.stand.plantList.get(1).species);
		// species k uses P0 then P<k>
		assertEquals("P0", tree.species.getMatList().get(0).name);
		assertEquals("P2", tree.species.getMatList().get(1).name);
		assertTrue(tree.species.getMatList().get(1).radModel instanceof Lambertian);
		// The second grass material has porosity 0.3, and the soil material has none.
		assertEquals(0.3f, grass.species.getMatList().get(1).radModel.getPorosity(), 1e-6);
		assertEquals(0f, scn.soil.material.radModel.getPorosity());
		assertEquals(4, tree.organList.size());
		Organ litter = tree.organList.get(0), leaf = tree.organList.get(1);
		assertEquals(0, litter.getIndex());
		assertEquals(1, leaf.getIndex());
		assertEquals("leaf", leaf.name);
		assertSame(tree, leaf.plant);
		assertEquals(3, ((Polygon3D) leaf.shape).pointList.size());
		// position: x,y centre and z base of the organs' box
		BoundingBox bb = tree.getBoundingBox();
		// The position comes from the organs' box: the x and y centre, and the z base.
		assertEquals((bb.min.x + bb.max.x) / 2, tree.position.x, 1e-6);
		assertEquals(bb.min.z, tree.position.z, 1e-6);
	}

	@Test
	void layoutDrawsOneDotPerPlant() throws Exception {
		TestsScene.testStretchScene();
		BufferedImage img = ImageIO.read(new File(W + "Images/sexi_mmr_output_test_layout.bmp"));
		Scene scn = read();
		BoundingBox bb = scn.stand.getBoundingBox();
		// The larger horizontal side of the stand's box is stretched over 800 pixels.
		float scaling = 800 / Math.max(bb.max.x - bb.min.x, bb.max.y - bb.min.y);
		// The centre pixel is taken as background, so no plant must be drawn there.
		int background = img.getRGB(img.getWidth() / 2, img.getHeight() / 2);
		for (Plant plant : scn.stand.plantList) {
			// Layout pixels are the position times scaling plus a 40-pixel border; image rows
			// count downward, so y is flipped from the height.
			int x = (int) (plant.position.x * scaling + 40), y = img.getHeight() - (int) (plant.position.y * scaling + 40);
			assertNotEquals(background, img.getRGB(x, y), plant.name);
		}
	}

	@Test
	void shapesBoxMaterialsAndAreaProfile() throws Throwable {
		Scene scn = read();
		scn.setBoundingBox(scn.getBoundingBox());
		scn.setShapes();
		// setShapes hands each organ its species' material
		Organ leaf = scn.stand.plantList.get(2).organList.get(1);
		assertEquals("P2", leaf.shape.getMaterial().name);
		float area = 0;
		for (Plant p : scn.stand.plantList)
			for (Organ o : p.organList)
				area += o.shape.getArea();
		// The area of Shapes must equal the sum over every organ of every plant, within 1e-5.
		assertEquals(area, scn.Shapes.getArea(), 1e-5);
		// For the sample, the scene box runs from z = 0.02 to z = 1.7.
		assertEquals(0.02f, scn.getBoundingBox().min.z, 1e-6);
		assertEquals(1.7f, scn.getBoundingBox().max.z, 1e-6);

		// Both prints are captured in one string: the material lines first, then the table.
		String text = Printed.by(() -> {
			scn.showMaterials();
			scn.areaProfileInBeamNew(1.5f, 1.5f, 10f, 0.25f);
		});
		assertTrue(text.contains("tree\tP2"));
		// every organ lies in the wide beam: the profile adds up to the whole area
		float sum = 0;
		boolean table = false;
		for (String line : text.split("\\R")) {
			if (line.startsWith("matName")) {
				// Each column header joins the species name and the material name.
				assertTrue(line.contains("grassP0\tgrassP1\ttreeP0\ttreeP2"));
				table = true;
				continue;
			}
			// Lines before the header, which come from showMaterials, and blank lines are skipped.
			if (!table || line.isBlank())
				continue;
			String[] v = line.split("\t");
			// The first two fields of a row are skipped, and the rest are per-material areas.
			for (int k = 2; k < v.length; k++)
				sum += Float.parseFloat(v[k]);
		}
		assertEquals(area, sum, 1e-4);
	}

	@Test
	void soilCellsTileTheBoxCounterClockwise() {
		Soil soil = new Soil();
		// A 4 x 2 grid over a 2 x 3 footprint gives 8 cells of 0.5 x 1.5 each, 6 in total; the
		// cells stay at z = 1, so the box top is 1.
		soil.rectangularCells(4, 2, new Point3D(0, 0, 1), new Point3D(2, 3, 5));
		assertEquals(8, soil.shape.getSize());
		assertEquals(8, soil.organList.size());
		assertEquals("soil7", soil.organList.get(7).name);
		// Organ 3 holds the very shape object that is the soil shape's fourth cell.
		assertSame(soil.shape.shapes.get(3), soil.organList.get(3).shape);
		assertEquals(6f, soil.shape.getArea(), 1e-5);
		BoundingBox bb = soil.shape.getBoundingBox();
		assertEquals(2f, bb.max.x);
		assertEquals(3f, bb.max.y);
		assertEquals(1f, bb.max.z);
		Polygon3D cell = (Polygon3D) soil.shape.shapes.get(0);
		Point3D a = cell.pointList.get(1).minus(cell.pointList.get(0));
		Point3D b = cell.pointList.get(2).minus(cell.pointList.get(0));
		// A positive z in the cross product of the first two edges means the cell turns
		// counter-clockwise seen from above.
		assertTrue(a.x * b.y - a.y * b.x > 0, "counter-clockwise seen from above");
	}
}
