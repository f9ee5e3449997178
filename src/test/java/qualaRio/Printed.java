package qualaRio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

/** What a job prints, for the tests that read a program's output. */
public class Printed {

	public static String by(Executable job) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			job.execute();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}
}
