package qualaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestsUtilTest {

	@Test
	void printsLatitudeAndClearnessOfTheSampleConfiguration() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try {
			TestsUtil.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String[] lines = out.toString().split("\\R");
		assertEquals("45.1", lines[1]);
		assertEquals("0.5", lines[2]);
	}
}
