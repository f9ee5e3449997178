/*
 * Checks the 46-sector sky sampling of Turtle92. Each sector centre must be a unit point above the
 * horizon, its direction must point down with z negated, and its zenith angle must match the
 * centre. The solid angles must fill the hemisphere, and rotate must tilt the whole sampling
 * toward an azimuth measured from north toward west. TestGeom.main must print one line per sector.
 */
package geom;

import static org.junit.jupiter.api.Assertions.*;

import qualaRio.Printed;

import org.junit.jupiter.api.Test;

class Turtle92Test {

	@Test
	void testGeomPrintsEverySector () throws Throwable {
		String printed= Printed.by(() -> TestGeom.main(new String[0]));
		// A sector's line is found either after a newline or at the very start of the output, and
		// begins with its number and a tab.
		for (int s=0; s<46; s++)
			assertTrue(printed.contains("\n"+s+"\t") || printed.startsWith(s+"\t"), "sector "+s);
	}

	@Test
	void sectors () {
		Turtle92 turtle= new Turtle92 ();
		double sum=0;
		for (int s=0; s<46; s++) {
			sum+= turtle.solidAngle[s];
			Point3D c= turtle.sampling[s].pointList.get(0);
			assertEquals(1, Math.sqrt(c.x*c.x+c.y*c.y+c.z*c.z), 1e-5);
			assertTrue(c.z>0);
			assertEquals(-c.z, turtle.directions[s].getZ(), 1e-6);
			assertEquals(Math.acos(c.z), turtle.zenith[s], 1e-5);
		}
		// 2π steradians is the solid angle of a hemisphere.
		assertEquals(2*Math.PI, sum, 1e-4);
		// sector 0 is the zenith
		assertEquals(0, turtle.zenith[0], 1e-6);
		assertEquals(-1, turtle.directions[0].getZ(), 1e-6);
	}

	@Test
	void rotateTiltsTowardAzimuth () {
		Turtle92 turtle= new Turtle92 ();
		// 30 degrees toward the west (azimuth 90)
		turtle.rotate((float)Math.toRadians(30), (float)Math.PI/2);
		Point3D c= turtle.sampling[0].pointList.get(0);
		assertEquals(Math.toRadians(30), turtle.zenith[0], 1e-5);
		assertEquals(Math.PI/2, PolarCoordinates.xyAzimuthNW(c.x, c.y), 1e-5);
		// The direction's x is the negated centre x, just as its z is the negated centre z.
		assertEquals(-c.x, turtle.directions[0].point.x, 1e-6);
	}

	@Test
	void azimuthFromNorthTowardWest () {
		assertEquals(0, PolarCoordinates.xyAzimuthNW(0, 1), 1e-6);
		assertEquals(Math.PI/2, PolarCoordinates.xyAzimuthNW(-1, 0), 1e-6);
		// East, (1, 0), lies three quarters of a turn from north when measured toward west.
		assertEquals(1.5*Math.PI, PolarCoordinates.xyAzimuthNW(1, 0), 1e-6);
	}

}
