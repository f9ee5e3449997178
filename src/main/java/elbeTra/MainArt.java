/*
 * Declares a gnuplot-based tracing and plotting front end whose constructor and methods each throw
 * java.lang.Error as soon as they are called. Because the constructor throws, no instance can be
 * created, so the instance fields are never read or set in this code.
 */
package elbeTra;

import com.panayotis.gnuplot.JavaPlot;
import com.panayotis.gnuplot.style.NamedPlotColor;

import java.util.Vector;

import visu.VectorDataSet;

public class MainArt {
	
	String workingPath;
	String scenePath;
	String ligPath;
	String patternPath;
	String imagePath;
	/**
	 * This static array has no initializer, so it stays null unless some code outside this class
	 * assigns it.
	 */
	static NamedPlotColor[] couleurs;
	/**
	 * JavaPlot is a class used to display plot using Gnuplot
	 */
	JavaPlot m_plot;
	/**
	 * This static field is shared by all instances and starts as null.
	 */
	static Thread displayT;

	/**
	 * The Error is thrown before any field is set, so every attempt to create a MainArt fails; a
	 * catch (Exception) block does not catch it, because Error is not a subclass of Exception.
	 */
	public MainArt() {
		throw new Error("Unresolved compilation problems: \n\tThe import ART cannot be resolved\n\tThe import ART cannot be resolved\n\tThe import ART cannot be resolved\n\tThe import ART cannot be resolved\n\tThe import ART cannot be resolved\n\tThe import ART cannot be resolved\n\tPoint3D cannot be resolved to a type\n\tPoint3D cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tThe constructor Plot(null, null, null) is undefined\n\tThe method getPlot() is undefined for the type Scene\n\tThe method getName() is undefined for the type Plot\n\tThe method getStands() is undefined for the type Plot\n\tThe method getPlot() is undefined for the type Scene\n\tVecteur3D cannot be resolved to a type\n\tVecteur3D cannot be resolved to a type\n\tBeam cannot be resolved to a type\n\tBeam cannot be resolved to a type\n\tThe method getPlot() is undefined for the type Scene\n\tART cannot be resolved to a type\n\tART cannot be resolved to a type\n\tTraceOfRay cannot be resolved to a type\n\tTraceOfRay cannot be resolved to a type\n\tPoint3D cannot be resolved to a type\n\tPoint3D cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tThe method getPlot() is undefined for the type Scene\n\tThe method getName() is undefined for the type Plot\n\tThe method getStands() is undefined for the type Plot\n\tThe method getPlot() is undefined for the type Scene\n");
	}

	/**
	 * Throws for every choice value, including null, before the argument is read.
	 */
	public void run(EnumMenu choice){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void RayTracing(){
		throw new Error("Unresolved compilation problems: \n\tPoint3D cannot be resolved to a type\n\tPoint3D cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tThe constructor Plot(null, null, null) is undefined\n\tThe method getPlot() is undefined for the type Scene\n\tThe method getName() is undefined for the type Plot\n\tThe method getStands() is undefined for the type Plot\n\tThe method getPlot() is undefined for the type Scene\n\tVecteur3D cannot be resolved to a type\n\tVecteur3D cannot be resolved to a type\n\tBeam cannot be resolved to a type\n\tBeam cannot be resolved to a type\n\tThe method getPlot() is undefined for the type Scene\n\tART cannot be resolved to a type\n\tART cannot be resolved to a type\n");
	}
	
	/**
	 * Throws before sigma2 is read, so any value gives the same Error.
	 */
	void traceAnalysis(float sigma2){
		throw new Error("Unresolved compilation problems: \n\tTraceOfRay cannot be resolved to a type\n\tTraceOfRay cannot be resolved to a type\n");
	}

	void viewScene() {
		throw new Error("Unresolved compilation problems: \n\tPoint3D cannot be resolved to a type\n\tPoint3D cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tLoadScene cannot be resolved to a type\n\tThe method getPlot() is undefined for the type Scene\n\tThe method getName() is undefined for the type Plot\n\tThe method getStands() is undefined for the type Plot\n\tThe method getPlot() is undefined for the type Scene\n");
	}
	
	/**
	 * A static method that throws before it touches the nested vectors, so it returns no sum even
	 * for an empty input.
	 */
	static Vector<Float> sommePetitesEmpreintes(Vector<Vector<Float>> histosPetitesEmpreintes){
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Throws before any of the range bounds or the plot number is used.
	 */
	static void addPlot(JavaPlot plot, VectorDataSet dataSet, int plotNumber, double minx, double maxx, double miny,
			double maxy){
		throw new Error("Unresolved compilation problem: \n");
	}

	static void displayHisto(JavaPlot plot) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
