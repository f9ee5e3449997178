/*
 * Prints milliseconds as seconds on standard output: 1500 gives 1.5 s.
 */
package qualaRio;

public class Temporaire {
	public static void printDuration(long ms) {
		System.out.println("duration: " + ms / 1000.0 + " s");
	}
}
