package geom;

import java.util.ArrayList;

/**
 * The 46 directions of the turtle (see Turtle92), as a list.
 */
public class Turtle {

	public ArrayList<Vecteur3D> directions= new ArrayList<Vecteur3D>();

	public Turtle () {
		Turtle92 turtle= new Turtle92 ();
		for (int s=0; s<46; s++)
			directions.add(turtle.directions[s]);
	}

}
