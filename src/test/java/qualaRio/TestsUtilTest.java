/*
 * Runs TestsUtil.main and expects the sample latitude and clearness on the second and third
 * printed lines.
 */
package qualaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TestsUtilTest {

	@Test
	void printsLatitudeAndClearnessOfTheSampleConfiguration() throws Throwable {
		String[] lines = Printed.by(() -> TestsUtil.main(new String[0])).split("\\R");
		assertEquals("45.1", lines[1]);
		assertEquals("0.5", lines[2]);
	}
}
