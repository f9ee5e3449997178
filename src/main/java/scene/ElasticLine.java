package scene;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * An AMAP line tree (.lig): one element per record, in file order.
 */
public class ElasticLine {

	public ArrayList<ElasticLineElement> elementsList=new ArrayList<ElasticLineElement>();

	/**
	 * Big-endian file: an 80-byte header, skipped, then 76-byte records to the end: symbol number,
	 * three unused ints, the 3x4 matrix row by row, base and top diameters, entity number.
	 */
	public void readFile(String file){
		try{
			// whole records only
			long nbRecords=(new File(file).length()-80)/76;
			DataInputStream dis=new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			dis.skipBytes(80);

			for(long r=0;r<nbRecords;r++){
				ElasticLineElement element=new ElasticLineElement();
				element.ident=dis.readInt();
				dis.readInt();
				dis.readInt();
				dis.readInt();
				for(int i=0;i<3;i++)
					for(int j=0;j<4;j++)
						element.matrix[i][j]=dis.readFloat();
				element.baseDiameter=dis.readFloat();
				element.topDiameter=dis.readFloat();
				dis.readInt(); // entity number
				elementsList.add(element);
			}
			dis.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}

}
