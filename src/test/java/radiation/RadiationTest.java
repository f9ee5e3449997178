/*
 * Exercises the radiation code end to end and piece by piece. The jobs run through their static
 * entry points, with output captured by Printed and images sent to a temporary folder.
 * Extraterrestrial radiation, the split of global into direct and diffuse, the sun's position and
 * the spread over the 46 turtle sectors are checked against conservation rules and hand values.
 * Configuration paths are set through static setters, so each test that writes files sets its
 * image or radiation path before the job runs.
 */
package radiation;

import static org.junit.jupiter.api.Assertions.*;

import qualaRio.Configuration;
import qualaRio.Printed;
import qualaRio.Time;

import geom.PolarCoordinates;
import geom.Turtle92;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RadiationTest {

	/**
	 * JUnit gives each test a fresh temporary directory and removes it afterwards.
	 */
	@TempDir
	Path tmp;

	@Test
	void incidentRadiationWithoutArguments () throws Throwable {
		String out= Printed.by(() -> IncidentRadiation.main(new String[0]));
		// Without arguments the job must report the missing arguments and print no results: no
		// gl45 line and no NaN.
		assertFalse(out.contains("gl45\t"));
		assertTrue(out.contains("Missing arguments"));
		assertFalse(out.contains("NaN"));
	}

	@Test
	void turtleIntegrationWritesSkyMap () throws Throwable {
		Configuration.setImagePath(tmp+"/");
		// The job writes skyMap.bmp into the image path set just above, and the test checks that
		// the file is not empty.
		String out= Printed.by(() -> IncidentRadiation.turtleIntegration(45.1f, 0.5f, new Time(0, 10, 6.5f), new Time(0, 80, 18.25f), true));
		assertTrue(out.contains("gl45\t"));
		assertTrue(new File(tmp.toFile(), "skyMap.bmp").length()>0);
	}

	@Test
	void testsRadiationYear () throws Throwable {
		String out= Printed.by(() -> TestsRadiation.main(new String[0]));
		assertFalse(out.contains("NaN"));
		// latitude 12, clearness 0.55: about half the yearly extraterrestrial
		float global= Float.parseFloat(out.split("global= ")[1].split("\t")[0]);
		assertTrue(global>6500 && global<7700, ""+global);
	}

	@Test
	void testsRadiationMaps () throws Throwable {
		Configuration.setImagePath(tmp+"/");
		File map= new File(tmp.toFile(), "skyMap.bmp");
		// globalIntegration writes the sky map first, so deleting it here proves that globalDir
		// writes it again.
		TestsRadiation.globalIntegration();
		assertTrue(map.delete());
		PrintStream out= System.out;
		// globalDir's printing goes to a null stream, and System.out is restored in finally even
		// if the job throws.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		try {
			TestsRadiation.globalDir();
		} finally {
			System.setOut(out);
		}
		assertTrue(map.exists());
	}

	@Test
	void turtleBrightnessNearOne () throws Throwable {
		String[] lines= Printed.by(() -> TestsRadiation.turtleBrightness()).trim().split("\n");
		// The first line is skipped as a header, and the second tab-separated field of each other
		// line must be within 0.01 of 1.
		assertEquals(92, lines.length);
		for (int l=1; l<lines.length; l++)
			assertEquals(1, Double.parseDouble(lines[l].split("\t")[1]), 0.01, lines[l]);
	}

	@Test
	void sectorsSumToGlobal () throws Throwable {
		Configuration.setImagePath(tmp+"/");
		Configuration.setRadiationPath(tmp+"/");
		Time t1= new Time(0, 0, 0), t2= new Time(0, 30, 0);
		SolarRadiation low= GlobalInTurtle.integrate(12.5f, 0.5f, t1, t2, true, true);
		double sum=0;
		for (int s=0; s<46; s++) sum+= low.globalTurtle[s];
		// The 46 sector values must add back to the horizontal global within 0.1 percent.
		assertEquals(low.globalH, sum, 1e-3*low.globalH);
		// globalInTurtle.txt under the radiation path holds one line per sector.
		assertEquals(46, Files.readAllLines(tmp.resolve("globalInTurtle.txt")).size());
		assertTrue(new File(tmp.toFile(), "skyMap.bmp").exists());
		// in January a northern latitude gets less
		SolarRadiation high= GlobalInTurtle.integrate(45, 0.5f, t1, t2, false, false);
		assertTrue(high.globalH<0.7*low.globalH);
	}

	@Test
	void extraTerrestrial () {
		float latitude= (float)Math.toRadians(45);
		// At 45 degrees north on day 172, the hours 0 to 3 and 21 to 24 are night, so both values
		// are exactly zero.
		assertEquals(0, SolarRadiation.extraTerrestrialHourly(latitude, 172, 0, 3));
		assertEquals(0, SolarRadiation.extraTerrestrialHourly(latitude, 172, 21, 24));
		// At 80 degrees latitude, day 355 falls in polar night.
		assertEquals(0, SolarRadiation.extraTerrestrialDaily((float)Math.toRadians(80), 355));
		for (int doy=0; doy<365; doy+=30) {
			float sum=0;
			// The 24 hourly values of a day must rebuild the daily total within 1e-3; this is
			// checked on every 30th day.
			for (int h=0; h<24; h++) sum+= SolarRadiation.extraTerrestrialHourly(latitude, doy, h, h+1);
			assertEquals(SolarRadiation.extraTerrestrialDaily(latitude, doy), sum, 1e-3);
		}
		// equator at an equinox: 24*60/pi * 0.082 MJ, about 37.6
		assertEquals(37.6, SolarRadiation.extraTerrestrialDaily(0, 80), 0.5);
	}

	@Test
	void partitioning () {
		SolarRadiation radi= new SolarRadiation();
		for (float clearness=0.1f; clearness<0.9f; clearness+=0.1f)
			for (int elevation=-5; elevation<=90; elevation+=5) {
				// globalH is reset on each pass so that every case splits the same 500.
				radi.globalH= 500;
				radi.globalPartitioningHourly(clearness, (float)Math.toRadians(elevation));
				assertEquals(radi.globalH, radi.diffuseH+radi.directH, 1e-3);
				// Diffuse stays strictly positive, and direct is exactly zero once the sun is at
				// or below the horizon.
				assertTrue(radi.directH>=0 && radi.diffuseH>0);
				if (elevation<=0) assertEquals(0, radi.directH);
			}
	}

	@Test
	void sunPosition () {
		Sun sun= new Sun();
		// equinox, solar noon at 45 N: in the south, 45 degrees high
		sun.position((float)Math.toRadians(45), 80, 12);
		// An azimuth of π is south, since azimuth counts from north toward west.
		assertEquals(Math.PI, sun.azimuth, 0.01);
		assertEquals(45, Math.toDegrees(sun.elevation), 1);
		// morning in the south-east (azimuth from north toward west), direction and angles agree
		sun.position((float)Math.toRadians(45), 80, 9);
		// An azimuth between π and 1.5π lies between south and east.
		assertTrue(sun.azimuth>Math.PI && sun.azimuth<1.5*Math.PI);
		assertEquals(sun.azimuth, PolarCoordinates.xyAzimuthNW(sun.direction.point.x, sun.direction.point.y), 1e-5);
		assertEquals(Math.sin(sun.elevation), sun.direction.point.z, 1e-5);
		// Zenith and elevation are complementary angles.
		assertEquals(Math.PI/2, sun.zenith+sun.elevation, 1e-5);
	}

	@Test
	void diffuseInTurtleGivesBackHorizontal () {
		Turtle92 turtle= new Turtle92 ();
		Sun sun= new Sun();
		for (int hour=7; hour<=12; hour++) {
			sun.position((float)Math.toRadians(30), 150, hour);
			SolarRadiation radi= new SolarRadiation();
			// With only diffuse set, globalTurtle holds diffuse light spread over the sky, and
			// weighting each sector by the cosine of its zenith angle projects it back onto the
			// horizontal.
			radi.diffuseH= 100;
			radi.globalInTurtle92(turtle, sun);
			double horizontal=0;
			for (int s=0; s<46; s++) horizontal+= radi.globalTurtle[s]*Math.cos(turtle.zenith[s]);
			// brightness taken at the 46 centres only: within a few percent
			assertEquals(100, horizontal, 8);
		}
	}

}
