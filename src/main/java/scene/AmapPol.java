package scene;

import geom.Mesh;
import geom.Point3D;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * A plant given as polygons (.pol): one polygon a line, "ident n x1 y1 z1 ... xn yn zn".
 */
public class AmapPol {

	public ArrayList<Mesh> meshList=new ArrayList<Mesh>();
	public ArrayList<Integer> identList=new ArrayList<Integer>();

	/**
	 * Each polygon becomes a one-face Mesh in meshList, its ident at the same index in identList.
	 */
	public void readPol(String file){
		try{
			BufferedReader br=new BufferedReader(new FileReader(file));
			String s;
			while((s=br.readLine())!=null){
				StringTokenizer st=new StringTokenizer(s);
				if(!st.hasMoreTokens())continue;

				int ident=Integer.parseInt(st.nextToken());
				int n=Integer.parseInt(st.nextToken());
				Mesh mesh=new Mesh();
				int[] face=new int[n];
				for(int i=0;i<n;i++){
					float x=Float.parseFloat(st.nextToken());
					float y=Float.parseFloat(st.nextToken());
					float z=Float.parseFloat(st.nextToken());
					mesh.pointList.add(new Point3D(x,y,z));
					face[i]=i;
				}
				mesh.faceList.add(face);
				meshList.add(mesh);
				identList.add(ident);
			}
			br.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}

}
