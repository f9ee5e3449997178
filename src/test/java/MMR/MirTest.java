/*
 * JUnit tests of H_Buffer polygon projection and of the Mir radiation pass. The run helpers build
 * a unit scene: one plant with a top organ of a chosen model and an opaque bottom square at z=0.2,
 * each organ given a Mir.OrganBag. Mir then runs with 10000 pixels looking straight down, so an
 * organ's irradiance counts the pixels it catches, and half the plot is 5000. The last tests run
 * the MMR_Menu, MirMenu and MirStretchSlope programs and check the images or text they write under
 * fixed data folders.
 */
package MMR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import qualaRio.ModelFactory;
import qualaRio.Pixel;

import geom.BoundingBox;
import geom.H_Buffer;
import geom.Mesh;
import geom.NonParametric3D;
import geom.Point2D;
import geom.Point3D;
import geom.Polygon3D;
import geom.Vecteur3D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import scene.Material;
import scene.Organ;
import scene.Plant;
import scene.Scene;

class MirTest {
	static final String IMAGES = "D:/Mes Donnees/Simuls/Images/";
	/**
	 * ARGB value that drawn pixels of the written image must differ from.
	 */
	static final int BACKGROUND = 0xff0000c8;

	static Polygon3D square(float x0, float x1, float z) {
		Polygon3D pol = new Polygon3D();
		pol.addPoints(new Point3D(x0, 0, z));
		pol.addPoints(new Point3D(x1, 0, z));
		pol.addPoints(new Point3D(x1, 1, z));
		pol.addPoints(new Point3D(x0, 1, z));
		return pol;
	}

	/**
	 * The shape gets a new Material whose radModel is built from the model string, e.g. "porosity
	 * 0.5", and the organ is added to the plant.
	 */
	static Organ organ(Plant plant, String name, NonParametric3D pol, String model) {
		Organ organ = new Organ(pol);
		organ.name = name;
		Material mat = new Material(name);
		mat.radModel = ModelFactory.construct(model);
		pol.setMaterial(mat);
		organ.setPlant(plant);
		plant.organList.add(organ);
		return organ;
	}

	/** A unit plot: the top square covers x in x0..x1 at z=0.8, the bottom one all of it at z=0.2. */
	static Organ[] run(float x0, float x1, String topModel, boolean toricity, boolean translucent, String image) throws Exception {
		return run(square(x0, x1, 0.8f), topModel, toricity, translucent, image);
	}

	static Organ[] run(NonParametric3D topShape, String topModel, boolean toricity, boolean translucent, String image) throws Exception {
		Scene scn = new Scene();
		scn.setBoundingBox(new BoundingBox(new Point3D(0, 0, 0), new Point3D(1, 1, 1)));
		Plant plant = new Plant("p");
		Organ top = organ(plant, "top", topShape, topModel);
		Organ bottom = organ(plant, "bottom", square(0, 1, 0.2f), "porosity 0");
		scn.stand.plantList.add(plant);
		Mir mir = new Mir(scn);
		// OrganBag is an inner class, so each bag is created through this Mir instance.
		top.bag = mir.new OrganBag();
		bottom.bag = mir.new OrganBag();
		// 10000 pixels over the 1x1 plot, rays along -z; an image is written only when a file name
		// is given.
		mir.Run(10000, new Vecteur3D(0, 0, -1), toricity, translucent, image != null, image);
		return new Organ[] { top, bottom };
	}

	static float irr(Organ o) {
		return ((Mir.OrganBag) o.bag).irradiance;
	}

	@Test
	void projectedTriangleCoversItsArea() {
		Polygon3D tri = new Polygon3D();
		tri.addPoints(new Point3D(0.1f, 0.1f, 2));
		tri.addPoints(new Point3D(0.9f, 0.2f, 2));
		tri.addPoints(new Point3D(0.3f, 0.8f, 2));
		Point2D size = new Point2D(0.005f, 0.005f);
		// along an oblique ray a horizontal triangle keeps its area, shifted by z*0.6/0.8
		H_Buffer hb = new H_Buffer().projectPoly(tri, new Point2D(0, 0), size, new Point3D(0.6f, 0, -0.8f));
		// The triangle's area is 0.27, so about 0.27 / 0.000025 = 10800 pixels are expected,
		// within 2%.
		assertEquals(tri.getConvexArea() / (0.005f * 0.005f), hb.pixels.size(), 0.02 * hb.pixels.size());
		float minI = Float.MAX_VALUE;
		for (Pixel p : hb.pixels) {
			// Each pixel's val is z divided by the ray's -z component: 2 / 0.8 = 2.5.
			assertEquals(2 / 0.8f, p.val, 1e-4);
			minI = Math.min(minI, p.i);
		}
		// The shift along x is 2 * 0.6 / 0.8 = 1.5, so the leftmost point x = 0.1 lands at 1.6,
		// which is pixel 320.
		assertEquals((0.1f + 1.5f) / 0.005f, minI, 1.5);
		// a vertical polygon's val is its height on each pixel
		Polygon3D wall = new Polygon3D();
		wall.addPoints(new Point3D(0, 0, 0));
		wall.addPoints(new Point3D(1, 0, 1));
		wall.addPoints(new Point3D(1, 1, 1));
		wall.addPoints(new Point3D(0, 1, 0));
		// Looking straight down, the wall's height equals x, so pixel i, centred at (i + 0.5) *
		// 0.1, has that value.
		for (Pixel p : new H_Buffer().projectPoly(wall, new Point2D(0, 0), new Point2D(0.1f, 0.1f), new Point3D(0, 0, -1)).pixels)
			assertEquals((p.i + 0.5f) * 0.1f, p.val, 1e-5);
		// A horizontal ray sees the triangle edge-on, and projectPoly then returns null.
		assertNull(new H_Buffer().projectPoly(tri, new Point2D(0, 0), size, new Point3D(1, 0, 0)));
	}

	@Test
	void opaqueTopPixelWinsAndPorosityOneLetsAllThrough() throws Exception {
		Organ[] o = run(0, 0.5f, "porosity 0", false, false, null);
		// The opaque top covers half the plot and takes 5000 pixels, and the bottom gets the other
		// half.
		assertEquals(5000, irr(o[0]));
		assertEquals(5000, irr(o[1]));
		o = run(0, 0.5f, "porosity 1", false, false, null);
		// With porosity 1, every ray passes the top and reaches the bottom.
		assertEquals(0, irr(o[0]));
		assertEquals(10000, irr(o[1]));
	}

	@Test
	void aPolygonWithoutProjectionSkipsOnlyItself() throws Exception {
		// a two-point face first, then the square over half the plot
		Mesh mesh = new Mesh();
		mesh.pointList.addAll(square(0, 0.5f, 0.8f).pointList);
		mesh.faceList.add(new int[] { 0, 1 });
		mesh.faceList.add(new int[] { 0, 1, 2, 3 });
		// The two-point face is skipped, while the square still takes half the plot.
		assertEquals(5000, irr(run(mesh, "porosity 0", false, false, null)[0]));
	}

	@Test
	void translucentLayersAbsorbInOrder() throws Exception {
		Organ[] o = run(0, 0.5f, "porosity 0.5", false, true, null);
		// In translucent mode the half-porous top absorbs half of its 5000 pixels, and the bottom
		// gets its own uncovered 5000 plus the 2500 passed through.
		assertEquals(2500, irr(o[0]), 1e-2);
		assertEquals(5000 + 2500, irr(o[1]), 1e-2);
		// one plant alone: the isolated values agree
		assertEquals(7500, ((Mir.OrganBag) o[1].bag).irradIsolated, 1e-2);
		// insertPix keeps pixels in decreasing val: inserting 1, 3 and 2 puts 3 first and 1 last.
		pixMirList list = new pixMirList();
		list.insertPix(new pixMir(1, null));
		list.insertPix(new pixMir(3, null));
		list.insertPix(new pixMir(2, null));
		assertEquals(3, list.pixList.get(0).val);
		assertEquals(1, list.pixList.get(2).val);
	}

	@Test
	void toricityWrapsIndices() throws Exception {
		// With toricity, the part past x = 1 wraps to 0..0.25, so the square covers half the plot;
		// without it, only 0.75..1 counts, which gives 2500.
		assertEquals(5000, irr(run(0.75f, 1.25f, "porosity 0", true, false, null)[0]));
		assertEquals(2500, irr(run(0.75f, 1.25f, "porosity 0", false, false, null)[0]));
	}

	@Test
	void imageDrawsEveryRow(@TempDir Path dir) throws Exception {
		String name = dir.resolve("m.bmp").toString();
		run(0, 0.5f, "porosity 0", false, false, name);
		BufferedImage img = ImageIO.read(new File(name));
		// Rows at both ends of the image: under the bottom-only half (x = 75) the pixel must be
		// drawn, and it must differ in colour from the top square's pixel at x = 25.
		for (int y : new int[] { 0, 99 }) {
			assertNotEquals(BACKGROUND, img.getRGB(75, y));
			// the top square (left) is higher, so drawn in another colour than the bottom one
			assertNotEquals(img.getRGB(25, y), img.getRGB(75, y));
		}
	}

	@Test
	void mmrMenuProjectsSceneAndSoil() throws Exception {
		MMR_Menu.main(new String[0]);
		// The image MMR_Menu wrote for direction 0 in the fixed IMAGES folder.
		BufferedImage img = ImageIO.read(new File(IMAGES + "sexi_mmr_output_test_mir0.bmp"));
		// soil and empty cells have height 0: every other colour is a plant
		int colours = 0;
		// Samples every fourth pixel and counts those whose colour differs from the bottom-left
		// pixel, which is taken as the soil colour.
		for (int x = 0; x < img.getWidth(); x += 4)
			for (int y = 0; y < img.getHeight(); y += 4)
				if (img.getRGB(x, y) != img.getRGB(0, img.getHeight() - 1))
					colours++;
		assertTrue(colours > 100, "plants drawn above the soil");
	}

	@Test
	void mirMenuRunsEveryDirection() throws Exception {
		// One second of slack, so images written within the same second as the start still pass
		// the lastModified check.
		long start = System.currentTimeMillis() - 1000;
		MirMenu.main(new String[0]);
		// Waits up to a minute on each thread with a default name, so that images written by such
		// threads exist before they are checked.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Thread-"))
				t.join(60000);
		// One image per turtle direction, 46 in all, each of which must have been rewritten during
		// this run.
		for (int k = 0; k < 46; k++)
			assertTrue(new File(IMAGES + "sexi_mmr_output_test_mir" + k + ".bmp").lastModified() >= start, "image " + k);
	}

	@Test
	void slopeShadesTheSoilUnderTheBall() throws Exception {
		MirStretchSlope.main(new String[0]);
		List<String> lines = Files.readAllLines(Path.of("D:/Mes Donnees/Simuls/toto.txt"));
		// 101 lines: the first 100 are cells whose irradiance sits in the third tab-separated
		// column, and the last line is not read.
		assertEquals(101, lines.size());
		float min = Float.MAX_VALUE, max = 0;
		for (String line : lines.subList(0, 100)) {
			float irr = Float.parseFloat(line.split("\t")[2]);
			min = Math.min(min, irr);
			max = Math.max(max, irr);
		}
		// The shading check: the darkest cell gets less than 70% of the brightest.
		assertTrue(min < 0.7f * max, min + " < " + max);
		assertTrue(max > 90 && max < 101, "open cells get about all the light: " + max);
	}
}
