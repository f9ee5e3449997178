package scene;

import geom.Mesh;
import geom.Point3D;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * An AMAP symbol (.smb): a mesh lying along x from 0 to 1, of unit diameter.
 */
public class AmapPattern {

	public Mesh mesh;

	/**
	 * Big-endian file: face count, point count; each face: vertex count, kind, dimension, then
	 * per vertex colour, point index, attribute; then each point: normal, position, texture.
	 * Only positions and faces are kept.
	 */
	public void readPattern(String file){
		mesh=new Mesh();
		try{
			DataInputStream dis=new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			int nbFaces=dis.readInt();
			int nbPoints=dis.readInt();

			for(int f=0;f<nbFaces;f++){
				int nbVertices=dis.readInt();
				dis.readUnsignedShort(); // kind
				dis.readUnsignedShort(); // dimension
				int[] face=new int[nbVertices];
				for(int v=0;v<nbVertices;v++){
					dis.readInt(); // colour
					face[v]=dis.readInt();
					dis.readUnsignedShort(); // attribute
				}
				mesh.faceList.add(face);
			}

			for(int p=0;p<nbPoints;p++){
				// normal not kept
				dis.readFloat();
				dis.readFloat();
				dis.readFloat();
				float x=dis.readFloat();
				float y=dis.readFloat();
				float z=dis.readFloat();
				mesh.pointList.add(new Point3D(x,y,z));
				// texture not kept
				dis.readFloat();
				dis.readFloat();
				dis.readFloat();
			}
			dis.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}

}
