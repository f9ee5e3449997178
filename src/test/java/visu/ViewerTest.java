package visu;

import static org.junit.jupiter.api.Assertions.*;

import qualaRio.Configuration;

import geom.BoundingBox;
import geom.Point3D;

import java.awt.HeadlessException;
import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scene.GlViewPlant;
import scene.Organ;
import scene.Plant;
import scene.Scene;

/**
 * The organs and box the viewers are built on; headless, so no window is opened.
 */
public class ViewerTest {

	@BeforeEach
	void setPaths(){
		Configuration.setScenePath("D:/Mes Donnees/Simuls/Scenes/");
		Configuration.setLigPath("D:/Mes Donnees/Simuls/Lignes/");
		Configuration.setPatternPath("D:/Mes Donnees/Simuls/Symboles/");
		Configuration.setImagePath("D:/Mes Donnees/Simuls/Images/");
		Configuration.SetWorkingPath("D:/Mes Donnees/Simuls/");
	}

	/** Union of the organs' boxes of the scene's plants. */
	static BoundingBox organsBox(Scene scn){
		BoundingBox bb=new BoundingBox();
		for(Plant plant:scn.stand.plantList)
			bb.extendBoundingBox(plant.getBoundingBox());
		return bb;
	}

	/** The box is centred on the origin and its largest half-extent is 1. */
	static void assertCentred(BoundingBox bb){
		assertEquals(0f, bb.min.x+bb.max.x, 1e-5);
		assertEquals(0f, bb.min.y+bb.max.y, 1e-5);
		assertEquals(0f, bb.min.z+bb.max.z, 1e-5);
		assertEquals(1f, Math.max(bb.max.x, Math.max(bb.max.y, bb.max.z)), 1e-5);
	}

	@Test
	void viewPlantScalesTheFirstPlantAndItsBox() throws IOException{
		Scene scn=new Scene().loadAmapScene("eucalyptus");
		Plant plant=scn.stand.plantList.get(0);
		BoundingBox before=plant.getBoundingBox();
		Point3D centre=before.min.add(before.max).multiply(0.5f);
		Point3D half=before.max.minus(centre);
		float maxi=Math.max(half.x, Math.max(half.y, half.z));
		BoundingBox box=scn.plot.voxSpace.boundingBox;

		new GlViewPlant(plant.organList, box);

		assertCentred(plant.getBoundingBox());
		// the plot box (0,0,0)-(4,2,4) moved with the same centre and scale
		assertEquals((0-centre.x)/maxi, box.min.x, 1e-5);
		assertEquals((2-centre.y)/maxi, box.max.y, 1e-5);
		assertEquals((4-centre.z)/maxi, box.max.z, 1e-5);
		// the organs carry no material: the renderer takes the species' one
		Organ organ=plant.organList.get(0);
		assertNull(organ.shape.getMaterial());
		assertNotNull(plant.species.getMatList().get(organ.getIndex()));
	}

	@Test
	void glViewNewHandsOnEveryOrgan() throws IOException{
		Scene scn=new Scene().loadAmapScene("martin100");
		BoundingBox before=organsBox(scn);
		// the window cannot open headless, but GlViewPlant has already scaled what it was given
		assertThrows(HeadlessException.class,
				()->new GlViewNew(scn, scn.plot.voxSpace.boundingBox).run());
		// a plant left out would keep its metres and break the centring
		BoundingBox after=organsBox(scn);
		assertCentred(after);
		// the 5 m plot box scaled like the organs
		BoundingBox box=scn.plot.voxSpace.boundingBox;
		assertEquals(5f, (box.max.x-box.min.x)*(before.max.x-before.min.x)/(after.max.x-after.min.x), 1e-3);
	}
}
