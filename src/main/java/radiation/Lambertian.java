package radiation;

import qualaRio.Model;

import geom.Vecteur3D;

import java.util.StringTokenizer;

public class Lambertian extends Model
{
	/**
	 * Index 0 and 1 are the two faces, selected by the face argument of the getters.
	 */
	public float[] reflectance=new float[2];
	public float[] transmittance=new float[2];

	public Lambertian () {
		super();
		name= "lambert";
	}

	@Override
	public void parseParameters (String pars) {
		StringTokenizer st= new StringTokenizer (pars);
		
		// Token order is reflectance then transmittance of face 0, then the same for face 1. Fewer
		// than four tokens throws NoSuchElementException.
		reflectance[0]= Float.parseFloat(st.nextToken());
		transmittance[0]= Float.parseFloat(st.nextToken());
		reflectance[1]= Float.parseFloat(st.nextToken());
		transmittance[1]= Float.parseFloat(st.nextToken());
	}
	
	@Override
	public float getPorosity () {
		return 0;
	}
	/**
	  * scatteringDirection
	  * Returns a vector cosine-distributed around Normal,
	  * according to Siegel & Howell, formula 3-29 page 82, and Modest 11.2.2 & 11.2.4 p402
	  * mu=cosphi= sqrt(xi2): probability for mu to be greater or equal to given value, 
	  * is equal to the greater value of xi2 
	 */
	@Override
	public Vecteur3D scatteringDirection (Vecteur3D normal, int face) {
		Vecteur3D direction= new Vecteur3D (normal.getPoint());
		// tilt direction randomly away from normal:
		double angle = Math.asin(Math.sqrt(Math.random()));
		Vecteur3D axis= normal.getOrthogonalVector();
		direction= direction.rotateAxis((float)angle, axis.getPoint());
		
		// turn around this 'central' direction:
		angle = Math.random()*2*Math.PI;
		direction= direction.rotateAxis ((float)angle,normal.getPoint());
		
		// Face 0 keeps the normal side with probability r/(r+t), and face 1 flips with that
		// probability. If r+t is 0, the ratio is NaN and neither face ever flips.
		if (face==0){
			if (Math.random()>reflectance[0]/(reflectance[0]+transmittance[0])) 
				direction= direction.getInvert();
		}
		else if (face==1){
			if (Math.random()<reflectance[1]/(reflectance[1]+transmittance[1])) 
				direction= direction.getInvert();
		}

		return direction;

	}

	@Override
	public float getReflectance (int face) {
			return reflectance[face];
	}
	@Override
	public float getTransmittance (int face) { 
			return transmittance[face];
	}
	@Override
	public float getScattering (int face) { 
			return reflectance[face]+transmittance[face];
	}

	public float getScatteredIntensity(Vecteur3D normal, Vecteur3D direction) {
			return normal.dotProduct(direction);
	}

	
}
