package visu;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.glu.GLU;

import geom.BoundingBox;
import geom.Mesh;
import geom.Point3D;

import java.util.List;

import scene.Material;
import scene.Organ;

/**
 * Draws the organs' faces, lit and coloured by their material, and the box as lines, turning
 * slowly about the vertical (z) axis. The shapes are expected about -1..1 (see GlViewPlant).
 */
public class OrganSceneRendererNew implements GLEventListener {

	private List<Organ> m_organList;
	private BoundingBox m_bbox;
	private GLU glu = new GLU();
	private long startTime;
	private float distance;

	public OrganSceneRendererNew(List<Organ> organList, BoundingBox bbox) {
		m_organList = organList;
		m_bbox = bbox;
	}

	public void init(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		gl.glClearColor(0.1f, 0.1f, 0.15f, 1f);
		gl.glEnable(GL2.GL_DEPTH_TEST);
		gl.glEnable(GL2.GL_LIGHTING);
		gl.glEnable(GL2.GL_LIGHT0);
		gl.glEnable(GL2.GL_NORMALIZE);
		// leaves are single faces: both sides lit
		gl.glLightModeli(GL2.GL_LIGHT_MODEL_TWO_SIDE, GL2.GL_TRUE);
		gl.glEnable(GL2.GL_COLOR_MATERIAL);
		gl.glColorMaterial(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE);

		// the camera stands back far enough that the sphere through the box's farthest corner
		// (or the meshes' -1..1 cube) fits in the 45 degree view: distance = r / sin(22.5)
		Point3D n = m_bbox.getMin();
		Point3D x = m_bbox.getMax();
		float ax = Math.max(Math.abs(n.x), Math.abs(x.x));
		float ay = Math.max(Math.abs(n.y), Math.abs(x.y));
		float az = Math.max(Math.abs(n.z), Math.abs(x.z));
		float r = Math.max((float) Math.sqrt(ax * ax + ay * ay + az * az), (float) Math.sqrt(3));
		distance = r / (float) Math.sin(Math.toRadians(22.5));
		startTime = System.currentTimeMillis();
	}

	public void dispose(GLAutoDrawable drawable) {
	}

	public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h) {
		GL2 gl = drawable.getGL().getGL2();
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		glu.gluPerspective(45, (float) w / Math.max(h, 1), 0.1f, 10f * distance);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
	}

	public void display(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();

		// light from the viewer's upper left, fixed to the camera
		gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, new float[] { -1f, 1f, 1f, 0f }, 0);

		// z up, seen from a little above, 10 degrees a second
		float angle = (System.currentTimeMillis() - startTime) / 100f;
		gl.glTranslatef(0f, 0f, -distance);
		gl.glRotatef(-70f, 1f, 0f, 0f);
		gl.glRotatef(angle, 0f, 0f, 1f);

		for (Organ organ : m_organList) {
			Mesh mesh = (Mesh) organ.shape;
			Material mat = mesh.getMaterial();
			// loadAmapScene sets no material on the shapes: take the species' one, as setShapes does
			if (mat == null && organ.plant != null && organ.plant.species != null)
				mat = organ.plant.species.getMatList().get(organ.getIndex());
			if (mat != null)
				gl.glColor3f(mat.IllumModel.diffuse.x, mat.IllumModel.diffuse.y, mat.IllumModel.diffuse.z);
			else
				gl.glColor3f(0.6f, 0.6f, 0.6f);

			for (int[] face : mesh.faceList) {
				// face normal from its first three points
				Point3D a = mesh.pointList.get(face[0]);
				Point3D u = mesh.pointList.get(face[1]).minus(a);
				Point3D v = mesh.pointList.get(face[2]).minus(a);
				gl.glNormal3f(u.y * v.z - u.z * v.y, u.z * v.x - u.x * v.z, u.x * v.y - u.y * v.x);
				gl.glBegin(GL2.GL_POLYGON);
				for (int i : face) {
					Point3D p = mesh.pointList.get(i);
					gl.glVertex3f(p.x, p.y, p.z);
				}
				gl.glEnd();
			}
		}

		// the box: its 12 edges, unlit
		gl.glDisable(GL2.GL_LIGHTING);
		gl.glColor3f(1f, 1f, 1f);
		Point3D n = m_bbox.getMin();
		Point3D x = m_bbox.getMax();
		float[][] c = new float[8][];
		for (int k = 0; k < 8; k++)
			c[k] = new float[] { (k & 1) == 0 ? n.x : x.x, (k & 2) == 0 ? n.y : x.y, (k & 4) == 0 ? n.z : x.z };
		gl.glBegin(GL2.GL_LINES);
		for (int k = 0; k < 8; k++)
			for (int b = 1; b < 8; b <<= 1)
				if ((k & b) == 0) {
					gl.glVertex3fv(c[k], 0);
					gl.glVertex3fv(c[k | b], 0);
				}
		gl.glEnd();
		gl.glEnable(GL2.GL_LIGHTING);
	}
}
