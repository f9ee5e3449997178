/*
 * Runs the AMAP scene jobs on the sample folder under WORK, then checks the file readers on small
 * files written into a temporary folder. The first group loads the eucalyptus and martin100
 * scenes. It checks plant and organ counts, shared species, the placement of a scaled copy, the
 * organ walk of getElement, radiation models, the size of the layout image and the area profile.
 * The second group writes .smb, .lig and .pol files field by field and checks what the readers
 * rebuild, as well as the taper of an elastic line element and the .dta patterns. setPaths runs
 * before each test so every reader finds its folder.
 */
package scene;

import static geom.GeomTest.assertPoint;
import static org.junit.jupiter.api.Assertions.*;

import qualaRio.Configuration;
import qualaRio.Printed;

import geom.BoundingBox;
import geom.Mesh;
import geom.Point3D;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AMAP scenes: the jobs on the sample folder, then the rules of the readers.
 */
public class AmapTest {

	/**
	 * The sample data folder; the scene, line and pattern paths are all built from it.
	 */
	static final String WORK="D:/Mes Donnees/Simuls/";
	static final String LIG=WORK+"Lignes/";

	@TempDir
	File tmp;

	@BeforeEach
	void setPaths(){
		Configuration.setScenePath(WORK+"Scenes/");
		Configuration.setLigPath(LIG);
		Configuration.setPatternPath(WORK+"Symboles/");
	}

	// ---- jobs

	@Test
	void loadsAmapScenes() throws IOException{
		Scene euc=new Scene().loadAmapScene("eucalyptus");
		assertEquals(2, euc.stand.plantList.size());
		// The two eucalyptus plants have 44 and 64 organs.
		assertEquals(44, euc.stand.plantList.get(0).organList.size());
		assertEquals(64, euc.stand.plantList.get(1).organList.size());

		Scene scn=new Scene().loadAmapScene("martin100");
		int[] organs={44, 64, 44, 12};
		for(int p=0;p<4;p++)
			assertEquals(organs[p], scn.stand.plantList.get(p).organList.size());
		assertEquals("eucalyptus", scn.SpeciesList.get(0).getName());
		assertEquals("grass", scn.SpeciesList.get(1).getName());
		// The first and third plants hold the very same Species instance, not two equal copies.
		assertSame(scn.stand.plantList.get(0).species, scn.stand.plantList.get(2).species);

		// the third tree is the first one scaled by 0.8 and standing at (2.5, 3.5, 0)
		BoundingBox b0=scn.stand.plantList.get(0).getBoundingBox();
		BoundingBox b2=scn.stand.plantList.get(2).getBoundingBox();
		// The top of the scaled copy is 0.8 times the first tree's top, and its footprint must lie
		// inside the unit square around (2.5, 3.5).
		assertEquals(0.8f*b0.max.z, b2.max.z, 1e-4);
		assertTrue(b2.min.x>2 && b2.max.x<3 && b2.min.y>3 && b2.max.y<4);
	}

	@Test
	void layoutIsWrittenToTheImagePath() throws IOException{
		Scene scn=new Scene().loadAmapScene("eucalyptus");
		String images=Configuration.getImagePath();
		// The image path is swapped for the temporary folder and restored in finally, so later
		// tests see the shared path unchanged.
		Configuration.setImagePath(tmp.getPath()+"/");
		try{
			scn.Layout(scn);
		}finally{
			Configuration.setImagePath(images);
		}
		// the 4 x 2 plot at 100 pixels a unit, with a 40-pixel border
		BufferedImage img=ImageIO.read(new File(tmp, "eucalyptus_layout.bmp"));
		// Width is 4 x 100 + 2 x 40 = 480 pixels; height is 2 x 100 + 80 = 280 pixels.
		assertEquals(480, img.getWidth());
		assertEquals(280, img.getHeight());
	}

	@Test
	void walksTheSceneOrganByOrgan() throws IOException{
		// A scene with no plants has no organ to return.
		assertNull(new Scene().getElement());

		Scene scn=new Scene().loadAmapScene("martin100");
		ArrayList<Organ> walked=new ArrayList<Organ>();
		// getElement hands out organs plant by plant in list order, then null once it passes the
		// last one.
		for(Organ organ=scn.getElement();organ!=null;organ=scn.getElement())
			walked.add(organ);
		ArrayList<Organ> organs=new ArrayList<Organ>();
		for(Plant plant:scn.stand.plantList)
			organs.addAll(plant.organList);
		assertEquals(44+64+44+12, walked.size());
		for(int o=0;o<organs.size();o++)
			assertSame(organs.get(o), walked.get(o));
		// then again from the first organ of the first plant
		assertSame(organs.get(0), scn.getElement());
	}

	@Test
	void readsRadModels() throws IOException{
		Scene scn=new Scene().loadAmapScene("martin100");
		scn.readRadModels(0);
		assertEquals("lambert", scn.SpeciesList.get(0).getMatList().get(0).radModel.name);
		assertEquals("lambert", scn.SpeciesList.get(0).getMatList().get(1).radModel.name);
		assertEquals("porosity", scn.SpeciesList.get(1).getMatList().get(0).radModel.name);
		// The grass material's porosity, 0.2, is read along with its model.
		assertEquals(0.2f, scn.SpeciesList.get(1).getMatList().get(0).radModel.getPorosity(), 1e-6);
		assertEquals("lambert", scn.soil.material.radModel.name);
	}

	@Test
	void areaProfileHoldsAllArea() throws Throwable{
		Scene scn=new Scene().loadAmapScene("martin100");
		float[] total=new float[3];
		for(Plant plant:scn.stand.plantList)
			for(Organ organ:plant.organList)
				total[scn.SpeciesList.indexOf(plant.species)*2+organ.getIndex()]+=organ.shape.getArea();

		String table=Printed.by(() -> scn.areaProfileInBeamNew(2.5f, 2.5f, 4f, 0.25f));
		// Anything printed before the matName header is dropped, so rows[0] is the header.
		table=table.substring(table.indexOf("matName"));
		String[] rows=table.split("\n");
		// 5 m high plot: 20 bins plus 10
		assertEquals(1+30, rows.length);
		float[] sum=new float[3];
		for(int r=1;r<rows.length;r++){
			StringTokenizer st=new StringTokenizer(rows[r]);
			// The first two tokens of each row are skipped; one column per material slot follows.
			st.nextToken();
			st.nextToken();
			for(int m=0;m<3;m++)
				sum[m]+=Float.parseFloat(st.nextToken());
		}
		for(int m=0;m<3;m++)
			assertEquals(total[m], sum[m], 1e-3*total[m]);
	}

	@Test
	void newSceneTiltsTheBall(){
		Scene scn=SceneTest.newScene();
		BoundingBox bb=scn.plot.voxSpace.getBoundingBox();
		// the soil quad rises with x, so 45 degrees lay it flat
		assertEquals(0f, bb.min.z, 1e-3);
		assertEquals(100f*(float)Math.sqrt(2), bb.max.x, 1e-3);
		BoundingBox ball=scn.stand.plantList.get(1).getBoundingBox();
		assertEquals(70.71f, (ball.min.x+ball.max.x)/2, 0.1);
		assertEquals(14.14f, (ball.min.z+ball.max.z)/2, 0.1);
		assertEquals(20f, ball.max.y-ball.min.y, 0.5);
	}

	@Test
	void testShapesEndsAtTheOrigin() throws Throwable{
		ArrayList<String> lines=new ArrayList<String>();
		for(String s:Printed.by(() -> TestsScene.testShapes()).split("\n"))
			if(!s.isBlank())lines.add(s);
		assertTrue(lines.contains("108"));
		// the last box was moved so that its maximum is the origin
		String max=lines.get(lines.size()-1);
		// The line is enclosed in brackets: they are stripped, and each comma-separated coordinate
		// must be 0.
		for(String v:max.substring(1, max.length()-1).split(","))
			assertEquals(0f, Float.parseFloat(v), 1e-3);
	}

	// ---- rules

	@Test
	void readsSymbolLineAndPolygonFiles() throws IOException{
		// .smb: one quad; normals and textures are dropped
		File smb=new File(tmp, "quad.smb");
		// DataOutputStream writes big-endian ints, shorts and floats, which is the byte order the
		// reader is expected to decode.
		DataOutputStream dos=new DataOutputStream(new FileOutputStream(smb));
		dos.writeInt(1);
		dos.writeInt(4);
		dos.writeInt(4);
		dos.writeShort(1);
		dos.writeShort(3);
		// The face must come back in the order 0, 1, 3, 2 as written, not re-sorted.
		int[] order={0, 1, 3, 2};
		for(int v:order){
			dos.writeInt(7);
			dos.writeInt(v);
			dos.writeShort(0);
		}
		for(int p=0;p<4;p++){
			// Of the nine floats per point, only the middle three become coordinates, so point 3
			// is (1, 1, 0.5).
			float[] values={9, 9, 9, p%2, p/2, 0.5f, 8, 8, 8};
			for(float f:values)dos.writeFloat(f);
		}
		dos.close();
		AmapPattern pattern=new AmapPattern();
		pattern.readPattern(smb.getPath());
		assertArrayEquals(order, pattern.mesh.faceList.get(0));
		assertPoint(1, 1, 0.5f, pattern.mesh.pointList.get(3));

		// .lig: header skipped, then two records
		File lig=new File(tmp, "tree.lig");
		dos=new DataOutputStream(new FileOutputStream(lig));
		// An 80-byte header of zeros, which the reader skips.
		dos.write(new byte[80]);
		for(int r=0;r<2;r++){
			dos.writeInt(103+r);
			for(int i=0;i<3;i++)dos.writeInt(-1);
			// Twelve floats per record fill a 3 x 4 matrix row by row: record 1 starts at 10, so
			// matrix[0][3] is 13, matrix[1][0] is 14 and matrix[2][3] is 21.
			for(int i=0;i<12;i++)dos.writeFloat(i+10*r);
			dos.writeFloat(0.3f);
			dos.writeFloat(0.2f);
			// The trailing int of each record is written but not checked.
			dos.writeInt(42);
		}
		dos.close();
		ElasticLine line=new ElasticLine();
		line.readFile(lig.getPath());
		assertEquals(2, line.elementsList.size());
		ElasticLineElement e=line.elementsList.get(1);
		assertEquals(104, e.ident);
		assertEquals(10f, e.matrix[0][0]);
		assertEquals(13f, e.matrix[0][3]);
		assertEquals(14f, e.matrix[1][0]);
		assertEquals(21f, e.matrix[2][3]);
		assertEquals(0.3f, e.baseDiameter);
		assertEquals(0.2f, e.topDiameter);

		// .pol: one face a line
		File pol=new File(tmp, "g.pol");
		FileWriter fw=new FileWriter(pol);
		// Each line gives an ident, a point count, then that many x y z triples: three points for
		// ident 7, four for ident 9.
		fw.write("7 3 0 0 0 1 0 0 0 1 1\n9 4 0 0 0 1 0 0 1 1 0 0 1 0\n");
		fw.close();
		AmapPol amapPol=new AmapPol();
		amapPol.readPol(pol.getPath());
		assertEquals(7, amapPol.identList.get(0));
		assertEquals(9, amapPol.identList.get(1));
		Mesh quad=amapPol.meshList.get(1);
		assertArrayEquals(new int[]{0, 1, 2, 3}, quad.faceList.get(0));
		assertPoint(0, 1, 0, quad.pointList.get(3));
		// A unit square has area 1.
		assertEquals(1f, quad.getArea(), 1e-6);
	}

	@Test
	void elasticTaper(){
		ElasticLineElement e=new ElasticLineElement();
		// P = (0,0,2) upwards, S = x, T = y, O = (1,2,3)
		e.matrix=new float[][]{{0, 1, 0, 1}, {0, 0, 1, 2}, {2, 0, 0, 3}};
		e.baseDiameter=1f;
		e.topDiameter=0.5f;
		ArrayList<Point3D> pts=new ArrayList<Point3D>();
		pts.add(new Point3D(0, 0.5f, 0));
		pts.add(new Point3D(1, 0.5f, 0.5f));
		pts.add(new Point3D(0.5f, 0, -0.5f));
		ArrayList<Point3D> placed=e.meshTransform(pts);
		// The pattern's x runs along P and y along S: O + 0.5 S = (1.5, 2, 3).
		assertPoint(1.5f, 2, 3, placed.get(0));
		// The cross-section scale goes linearly from the base diameter, 1, at x = 0 to the top
		// diameter, 0.5, at x = 1, so y and z are halved: O + P + 0.25 S + 0.25 T = (1.25, 2.25,
		// 5).
		assertPoint(1.25f, 2.25f, 5, placed.get(1));
		// At x = 0.5 the scale is 0.75: O + 0.5 P - 0.375 T = (1, 1.625, 4).
		assertPoint(1, 1.625f, 4, placed.get(2));
		// the shared pattern points are left as they were
		assertPoint(1, 0.5f, 0.5f, pts.get(1));

		// equal diameters: no taper
		e.topDiameter=1f;
		// With no taper, O + P + 0.5 S + 0.5 T = (1.5, 2.5, 5).
		assertPoint(1.5f, 2.5f, 5, e.meshTransform(pts).get(1));
	}

	@Test
	void dtaTriangulatesItsPatterns(){
		Dta dta=new Dta();
		dta.readDta(LIG+"eucalyptus.dta");
		Mesh entn=dta.matList.get(0).mesh;
		Mesh leaf=dta.matList.get(1).mesh;
		// six quads and two hexagons; two triangles and two quads
		assertEquals(6*2+2*4, entn.faceList.size());
		assertEquals(2+2*2, leaf.faceList.size());
		// Every face is a triangle once the .dta is read.
		for(int[] face:entn.faceList)assertEquals(3, face.length);
		assertEquals(12, entn.pointList.size());
		assertEquals(0.55f, dta.matList.get(1).IllumModel.diffuse.y);
	}

	@Test
	void dtaPatternFoundByIdent() throws IOException{
		Dta dta=new Dta();
		// In these cases the .dta name is the line file's name without its trailing digit and
		// extension.
		assertEquals(LIG+"eucalyptus.dta", dta.findName(LIG+"eucalyptus2.lig"));
		assertEquals(LIG+"grass.dta", dta.findName(LIG+"grass1.pol"));

		// each organ gets the material whose ident is its record's symbol number
		Scene scn=new Scene().loadAmapScene("eucalyptus");
		Plant plant=scn.stand.plantList.get(1);
		ElasticLine line=new ElasticLine();
		line.readFile(LIG+"eucalyptus2.lig");
		int leaves=0;
		for(int o=0;o<plant.organList.size();o++){
			Material mat=plant.species.getMatList().get(plant.organList.get(o).getIndex());
			// The o-th organ matches the o-th record of the plant's line file.
			assertEquals(line.elementsList.get(o).ident, mat.ident);
			if(mat.ident==5)leaves++;
		}
		assertEquals(39, leaves);
	}
}
