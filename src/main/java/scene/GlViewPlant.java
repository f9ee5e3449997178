/*
 * Shows a list of organ meshes in an AWT window through a JOGL canvas. The constructor first
 * rescales the scene in place, shifting and dividing the caller's mesh points and bounding box so
 * the whole plant fits a cube from -1 to 1 around the origin. run then builds a maximized frame,
 * hands the organs and box to the renderer and redraws in a busy loop until the window closes.
 * bQuit is static and volatile, so the close event from the AWT thread reaches the loop, and it is
 * shared by every instance.
 */
package scene;

import geom.BoundingBox;
import geom.Mesh;
import geom.Point3D;
import geom.Polygon3D;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.jogamp.opengl.awt.GLCanvas;

import visu.OrganSceneRendererNew;

public class GlViewPlant implements Runnable {

	static volatile boolean bQuit = false;
	
	private List<Organ> m_organList;
	private BoundingBox	m_bbox;
	
	public GlViewPlant(List<Organ> organList, BoundingBox bbox){
		m_organList = organList;
		m_bbox = bbox;
		
		float minx=Float.MAX_VALUE;
		float miny=Float.MAX_VALUE;
		float minz=Float.MAX_VALUE;
		
		float maxx=-Float.MAX_VALUE;
		float maxy=-Float.MAX_VALUE;
		float maxz=-Float.MAX_VALUE;
		
		for(Organ organ : m_organList){
			Mesh shape = (Mesh) organ.shape;
			for(int f=0; f<shape.faceList.size(); f++){
				
				// The extent is measured over the points reached through each face polygon.
				Polygon3D polygon = shape.getPolygon(shape, f);
	
				Vector <Point3D> listPoints = polygon.getPointListe();
				for(Point3D pt :  listPoints){
					minx=Math.min(minx, pt.getX());
					miny=Math.min(miny, pt.getY());
					minz=Math.min(minz, pt.getZ());
					
					maxx=Math.max(maxx, pt.getX());
					maxy=Math.max(maxy, pt.getY());
					maxz=Math.max(maxz, pt.getZ());					
				}
			}

		}
		// maxi is the largest half-extent on any axis: with x in [0,4] and y in [0,2], centre is
		// (2,1) and maxi is 2, so x maps to [-1,1] and y to [-0.5,0.5]; if all points coincide,
		// maxi is 0 and the float divisions below give NaN.
		Point3D centre=new Point3D((minx+maxx)/2,(miny+maxy)/2,(minz+maxz)/2);
		
		float maxi=Math.max(Math.max(Math.abs(maxx-
				centre.getX()),Math.abs(minx-
				centre.getX())),Math.max(Math.max(Math.abs(maxy-
				centre.getY()),Math.abs(miny-
				centre.getY())),Math.max(Math.abs(maxz-
				centre.getZ()),Math.abs(minz-
				centre.getZ()))));

		for(Organ organ : m_organList){
			Mesh shape = (Mesh) organ.shape;
				
			// Scaling runs over pointList, so a point shared by several faces is moved only once.
			ArrayList <Point3D> listPoints = shape.pointList;
			for(Point3D pt :  listPoints){
				pt.setX((pt.getX()-centre.getX())/maxi);
				pt.setY((pt.getY()-centre.getY())/maxi);
				pt.setZ((pt.getZ()-centre.getZ())/maxi);

			}
		}
		
		// The box gets the same shift and scale as the points, so the renderer's box stays around
		// the normalized meshes.
		m_bbox.getMin().x -= centre.x;
		m_bbox.getMin().y -= centre.y;
		m_bbox.getMin().z -= centre.z;
		
		m_bbox.getMin().x /= maxi;
		m_bbox.getMin().y /= maxi;
		m_bbox.getMin().z /= maxi;
		
		m_bbox.getMax().x -= centre.x;
		m_bbox.getMax().y -= centre.y;
		m_bbox.getMax().z -= centre.z;
						
		m_bbox.getMax().x /= maxi;
		m_bbox.getMax().y /= maxi;
		m_bbox.getMax().z /= maxi;
		
		
	}
	
	public void run() {

		Frame frame = new Frame("Jogl 3D Shape/Rotation");
		GLCanvas canvas = new GLCanvas();

		canvas.addGLEventListener(new OrganSceneRendererNew(m_organList, m_bbox));
		frame.add(canvas);
		frame.setSize(1200, 900);

		//Frame Maximized
		int state = frame.getExtendedState();
	    // OR-ing keeps the frame's other state bits.
	    state|=Frame.MAXIMIZED_BOTH;
	    frame.setExtendedState(state);
		
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				// Because bQuit is never reset, any later run on any instance exits its loop at
				// once.
				bQuit = true;
				frame.dispose();
			}
		});

		frame.setVisible(true);
		canvas.requestFocus();

		while(!bQuit) canvas.display();
	}


}
