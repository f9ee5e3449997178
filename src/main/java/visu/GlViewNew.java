package visu;

import geom.BoundingBox;

import java.util.ArrayList;
import java.util.List;

import scene.GlViewPlant;
import scene.Organ;
import scene.Plant;
import scene.Scene;

/**
 * Shows every organ of every plant of a scene in one window, through GlViewPlant.
 */
public class GlViewNew implements Runnable {

	private Scene m_scene;
	private BoundingBox m_bbox;

	public GlViewNew(Scene scn, BoundingBox bbox) {
		m_scene = scn;
		m_bbox = bbox;
	}

	public void run() {
		List<Organ> organList = new ArrayList<Organ>();
		for (Plant plant : m_scene.stand.plantList)
			organList.addAll(plant.organList);

		new GlViewPlant(organList, m_bbox).run();
	}
}
