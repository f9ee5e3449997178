/*
 * Sets the data directories, then main integrates global radiation over the 46 turtle sectors with
 * GlobalInTurtle.integrate, times the call and prints each sector's value. The other static
 * methods are not called from main. globalIntegration tilts the turtle and maps the integrated
 * sector fluxes. globalDir steps the sun through a whole year in 0.1 h steps itself and compares
 * the summed fluxes with horizontal totals. turtleBrightness sums the normalized clear-sky
 * brightness over the turtle's sampling points for each sun elevation.
 */
package radiation;

import qualaRio.Configuration;
import qualaRio.Temporaire;
import qualaRio.Time;

import geom.Point3D;
import geom.PolarCoordinates;
import geom.Turtle92;

import java.io.IOException;

public class TestsRadiation {

	public static void main(String[] args) throws IOException, ClassNotFoundException {

		// Set paths
		String workingPath = "D:/Mes Donnees/Simuls/";
		String scenePath = workingPath + "Scenes/";
		String ligPath = workingPath + "Lignes/";
		String patternPath = workingPath + "Symboles/";
		String imagePath = workingPath + "Images/";
		String radiationPath= workingPath+ "Radiation/";
		Configuration.setScenePath (scenePath);
		Configuration.setLigPath (ligPath);
		Configuration.setPatternPath (patternPath);
		Configuration.setImagePath (imagePath);
		Configuration.SetWorkingPath (workingPath);
		Configuration.setRadiationPath(radiationPath);
		// ------------------------------

		float latitude=12;
		float clearness=0.55f;
		// By the (year, doy, hour) constructor order, the period runs from year 0, day 0, hour 0
		// to year 1, day 0, hour 0.
		Time time1= new Time (0,0,0);
		Time time2= new Time (1,0,0);
		boolean map= false;
		boolean outFile=false;
		
		// Wall-clock milliseconds are taken before the call, so the printed duration covers only
		// the integration.
		long duration= System.currentTimeMillis();
		SolarRadiation incidentLight= GlobalInTurtle.integrate(latitude, clearness, time1, time2, map, outFile);
		
		Temporaire.printDuration(System.currentTimeMillis()-duration);
		System.out.println(incidentLight.toString());
		
		// The array has 46 slots, matching the turtle's sector count, while both loops run over
		// globalTurtle.length.
		double s[]= new double[46];
		for (int dir=0;dir<incidentLight.globalTurtle.length;dir++) {
			s[dir]= incidentLight.globalTurtle[dir];
		} 
		
		for (int dir=0;dir<incidentLight.globalTurtle.length;dir++) {
			System.out.println(s[dir]);
		} 
		
	}
	
	public static void globalIntegration () throws IOException {

		Turtle92 turtle= new Turtle92 ();
		float slope=30.0f;
		float azimuth=45.0f;
		// Slope and azimuth are given in degrees and converted to radians for rotate, with slope
		// as the first argument.
		turtle.rotate((float)Math.toRadians(slope), (float)Math.toRadians(azimuth));
			float latitude= (float)Math.toRadians(45.0);
			float clearness= 0.75f;
			int year=0;
			int doy=4;
			int hour=2;
			int minute=0;
			// The period lies within day 4, from hour 2 to 22 h 05 min.
			Time time1= new Time(year, doy, Time.decimalHour(hour,minute, 0));
			doy=4;
			hour=22;
			minute=5;
			Time time2= new Time(year, doy, Time.decimalHour(hour,minute, 0));
			
			// direct and diffuse Rg integrated over the time period
			SolarRadiation cumulatedRad= SolarRadiation.globalInTurtle92Integrate(turtle, latitude, clearness,time1, time2);
			// weight each sector by the vertical component of its direction:
			for (int s=0; s<46; s++) {
				// Each sector's flux is scaled by the z component of the sector's first sampling
				// point.
				cumulatedRad.globalTurtle[s]*=turtle.sampling[s].pointList.get(0).z;
			}
			Turtle92.mapSectorsOld (cumulatedRad.globalTurtle);

	}

	
	public static void globalDir () throws IOException {

		Turtle92 turtle= new Turtle92 ();
			float latitude= (float)Math.toRadians(45.0);
			float clearness= 0.5f;
			
			// init global terms and sun object
			Sun sun= new Sun();
			// Starts empty and gathers every time step through globalCumulateMJ.
			SolarRadiation cumulatedRad= new SolarRadiation ();
			
			int year=0;
			int doy=0;
			int hour=0;
			int minute=0;
			Time time1= new Time(year, doy, Time.decimalHour(hour,minute, 0));
			doy=365;
			hour=24;
			minute=0;
			Time time2= new Time(year, doy, Time.decimalHour(hour,minute, 0));
			
			float timeStep, globalMJ, hd1, hd2, duration;
			System.out.print("\nDOY ");
			// The day loop is inclusive, so doy 0 to 365 covers 366 days.
			for (int d=time1.doy; d<=time2.doy; d++) {
				
				System.out.print(".");
				// determine hours range for actual doy
				if (d==time1.doy) hd1=time1.hourDecimal;
				else hd1=0;
				// Only the first and last days are clipped to the given hours; every other day
				// spans 0 to 24 h.
				if (d==time2.doy) hd2=time2.hourDecimal;
				else hd2=24.f;
				// Reset on each day because the step can shrink at the end of the previous day.
				timeStep=0.1f;
				
				for (float h=hd1;h<hd2;h+=timeStep) {
					
					// The last step is trimmed so that it ends exactly at hd2. For example, with h
					// = 23.95 and hd2 = 24 the step becomes 0.05.
					timeStep= Math.min(timeStep,hd2-h);
					// The sun is placed at the middle of the step; h = 10.0 with a 0.1 h step
					// gives 10.05.
					float hd= h+ timeStep/2;
					sun.position(latitude, d, hd);
					
					System.out.println("sun position: ("+Math.toDegrees(sun.elevation)+", "+Math.toDegrees(sun.azimuth)+")");
					System.out.println("sun position: "+sun.direction.point.toString());
					
					// global for the hour in turtle
					SolarRadiation radi= new SolarRadiation();
					
					
					duration= timeStep;

					// Extraterrestrial energy over [h, h + duration], scaled by the clearness
					// index, gives the global MJ m-2 for this step.
					globalMJ= clearness *SolarRadiation.extraTerrestrialHourly(latitude, d, h, h+ duration);
					// convert from MJ/timeToCover into W/m2
					if (duration>0) {
						// Dividing by the step length in seconds converts MJ to W m-2; 0.36 MJ
						// over 0.1 h (360 s) gives 1000 W m-2. The guard avoids dividing by zero
						// when the step has no length.
						radi.globalH=(globalMJ*1000000f)/(duration*3600);
					}
						
					// diffuse-direct partition
					radi.globalPartitioningHourly(clearness,sun.elevation);

					// turtle
					radi.globalInTurtle92(turtle, sun);
					
					// The step length in hours is passed so that the W m-2 values are accumulated
					// back into MJ.
					cumulatedRad.globalCumulateMJ (radi, duration);

				}	// end h loop
			}	// end d loop

			System.out.println("sum hourly= "+cumulatedRad.globalH);
			// The daily reference is computed only for time1.doy.
			System.out.println("global day= "+ clearness*SolarRadiation.extraTerrestrialDaily(latitude,time1.doy));
			
			float global=0;
			for (int s=0; s<46;s++) { 
				System.out.println("dir["+s+"]:\t"+cumulatedRad.globalTurtle[s]+"\t"+turtle.sampling[s].pointList.get(0).z);
				// The horizontal total is rebuilt by weighting each sector with the vertical
				// component of its first point.
				global+= cumulatedRad.globalTurtle[s]*turtle.sampling[s].pointList.get(0).z;
			}
			System.out.print("\nglobal: "+cumulatedRad.globalH+"\tsum dir= "+global);
			System.out.print("\ndiffuse= "+cumulatedRad.diffuseH);
			System.out.print("\tdirect= "+cumulatedRad.directH);
			// This prints the ratio of horizontal diffuse to the weighted directional sum.
			System.out.print("\n"+(cumulatedRad.diffuseH/global));
			
			float globMax=0;
			for (int s=0; s<46; s++) {
				// Dividing by the sector solid angle gives flux per steradian; the next loop
				// divides by the maximum so the brightest sector equals 1.
				cumulatedRad.globalTurtle[s]/=turtle.solidAngle[s];
				globMax= Math.max(globMax,(float)cumulatedRad.globalTurtle[s]);
			}
			for (int d=0; d<46; d++)
				cumulatedRad.globalTurtle[d]/=globMax;
			Turtle92.mapSectorsOld (cumulatedRad.globalTurtle);

	}

	

	
	public static void turtleBrightness () { 

		Turtle92 turtle92= new Turtle92 ();
		
		int nbDir= 316;
		System.out.println("sampling directions= "+nbDir);
		
		Sun sun= new Sun();
		sun.azimuth= 0;
		// The sun elevation runs from 0 to 90 degrees in 1-degree steps at azimuth 0, with the
		// zenith as its complement.
		for (int elev=0; elev<=90; elev++) {
			sun.elevation=(float)Math.toRadians(elev);
			sun.zenith=(float)(Math.PI/2-sun.elevation);
			
			double diffuseTot=0;

			// sum on diffuse in patches
			for (int s=0; s<46; s++) {
				// portion of solidangle in the sector claimed for each point:
				double solidAngle= turtle92.solidAngle[s] / turtle92.sampling[s].pointList.size();
				// add diffuse*cos(theta) for each point, multiply by domega
				for (int d=0; d<turtle92.sampling[s].pointList.size(); d++) {
					Point3D dirSampling= turtle92.sampling[s].pointList.get(d);
					float zenith= (float)Math.acos(dirSampling.z);
					float azim= PolarCoordinates.xyAzimuthNW(dirSampling.x, dirSampling.y);
					float brightness= Sky.brightnessNormClear (zenith, azim, sun.zenith, sun.azimuth);
					// Brightness times cos(zenith) times the point's solid angle is summed, which
					// gives horizontal diffuse from the normalized sky.
					diffuseTot+= brightness*solidAngle*Math.cos(zenith);
				}
			}

			// One line per elevation: the elevation in degrees, then the summed diffuse.
			System.out.println(elev+"\t"+diffuseTot);
		}

	}

}
