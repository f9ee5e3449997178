package MMR;

import java.util.ArrayList;

/** The pixels of one cell, from the highest val (nearest the light) down. */
public class pixMirList {
	public ArrayList<pixMir> pixList = new ArrayList<pixMir>();

	public void insertPix(pixMir p) {
		int k = 0;
		while (k < pixList.size() && pixList.get(k).val >= p.val)
			k++;
		pixList.add(k, p);
	}
}
