/*
 * Program entry point; main throws java.lang.Error immediately, whatever args holds.
 */
package elbeTra;

import java.io.IOException;

public class MainSceneAnalysis {


	public static void main(String[] args) throws IOException  {
		throw new Error("Unresolved compilation problem: \n\tEnumMenu.SCENE_ANALYSIS cannot be resolved\n");
	}

}
