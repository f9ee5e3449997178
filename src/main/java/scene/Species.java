/*
 * Names a species and holds its material list; getMatList returns the list itself, so changes made
 * through it reach the species.
 */
package scene;

import java.util.ArrayList;

public class Species {
	private String name;
	private ArrayList<Material> matList = new ArrayList<Material>();

	public Species(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Material> getMatList() {
		return matList;
	}

	public void setMatList(ArrayList<Material> matList) {
		this.matList = matList;
	}
}
