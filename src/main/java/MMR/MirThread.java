package MMR;

import geom.Vecteur3D;

import java.io.IOException;

import scene.Scene;

/** A Mir run for one direction on its own thread; the options are set before it starts. */
public class MirThread extends Mir implements Runnable {
	int nbPixels;
	Vecteur3D direction;
	boolean toricity, translucent, image;
	String imageName;

	public MirThread(Scene scn) {
		super(scn);
	}

	public void setOptions(int nbPixels, Vecteur3D direction, boolean toricity, boolean translucent, boolean image, String imageName) {
		this.nbPixels = nbPixels;
		this.direction = direction;
		this.toricity = toricity;
		this.translucent = translucent;
		this.image = image;
		this.imageName = imageName;
	}

	public void run() {
		try {
			Run(nbPixels, direction, toricity, translucent, image, imageName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
