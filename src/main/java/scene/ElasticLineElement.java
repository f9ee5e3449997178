package scene;

import geom.Point3D;

import java.util.ArrayList;

/**
 * One record of a .lig file: the symbol placed by a 3x4 matrix (columns P, S, T, O) and stretched
 * between a base and a top diameter.
 */
public class ElasticLineElement {

	public int ident;
	// row by row: x, y, z rows of P S T O
	public float[][] matrix=new float[3][4];
	public float baseDiameter;
	public float topDiameter;

	/**
	 * Returns new points: (x,y,z) goes to O + x*P + f(x)*(y*S + z*T); f is the base diameter, or
	 * goes from base to top over the points' x range when the two differ. The input is left as is.
	 */
	public ArrayList<Point3D> meshTransform(ArrayList<Point3D> points){
		float xmin=Float.MAX_VALUE;
		float xmax=-Float.MAX_VALUE;
		for(Point3D pt:points){
			xmin=Math.min(xmin,pt.x);
			xmax=Math.max(xmax,pt.x);
		}

		ArrayList<Point3D> newPoints=new ArrayList<Point3D>();
		for(Point3D pt:points){
			float f=baseDiameter;
			if(topDiameter!=baseDiameter)
				f=baseDiameter+(topDiameter-baseDiameter)*(pt.x-xmin)/(xmax-xmin);
			float[] c=new float[3];
			for(int i=0;i<3;i++)
				c[i]=matrix[i][3]+pt.x*matrix[i][0]+f*(pt.y*matrix[i][1]+pt.z*matrix[i][2]);
			newPoints.add(new Point3D(c[0],c[1],c[2]));
		}
		return newPoints;
	}

}
