package visu;

import geom.BoundingBox;

import scene.Scene;

/** Placeholder until issue 6. */
public class GlViewNew implements Runnable {
	public GlViewNew(Scene scn, BoundingBox bbox) {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}

	public void run() {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}
}
