package visu;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import geom.BoundingBox;

import java.util.List;

import scene.Organ;

/** Placeholder until issue 6. */
public class OrganSceneRendererNew implements GLEventListener {
	public OrganSceneRendererNew(List<Organ> organList, BoundingBox bbox) {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}

	public void init(GLAutoDrawable drawable) {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}

	public void dispose(GLAutoDrawable drawable) {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}

	public void display(GLAutoDrawable drawable) {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}

	public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h) {
		throw new UnsupportedOperationException("issue 6: the OpenGL viewer");
	}
}
