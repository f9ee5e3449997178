package scene;

import qualaRio.Configuration;

import geom.BoundingBox;
import geom.Point3D;
import geom.ShapeList;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * A group of plants read from a stand file and kept in plantList in file order.
 */
public class Stand extends NodeScene {
String name;
 public  ArrayList<Plant> plantList;
 public ShapeList shape;

    public Stand(){
    	this.name=null;
    	this.plantList= new  ArrayList<Plant>();
    } 
    public Stand(String standName){
    	this.name=standName;
    	this.plantList= new  ArrayList<Plant>();
    } 

    public String getName(){
    	return this.name;
    }
    public void setName(String name){
    	this.name=name;
    }

    public void readStand() throws IOException{
    	readStand(this.name);

    }
    
    /**
     * The file's first line holds a plant count; each plant then takes three lines: its name, "x y
     * z", and "twist incline scale". The name is set only when the file can be opened; a file
     * that can't be read throws to the caller.
     */
    public void readStand(String stName) throws IOException{
	 try {
		 FileInputStream fStream = new FileInputStream(stName);
		 fStream.close();
		 this.setName(stName);
	 }catch (IOException e) {
		 e.printStackTrace();
	 }
	 
   String line;
   StringTokenizer st;
   
   try (BufferedReader reader = new BufferedReader(new FileReader(stName))) {
		 Dta dta= new Dta();
	     line = reader.readLine();
		 st = new StringTokenizer(line);
		 
		 // The count is only compared with the number of plants read; it does not limit the loop.
		 int nbPlants=Integer.parseInt(st.nextToken());
		System.out.println("nb plants= "+ nbPlants);
		
		int plCnt=0;
		while((line=reader.readLine())!=null){
			// Blank lines are skipped only before a name line; the position and transform lines
			// must follow it directly.
			if(line.trim().isEmpty()==false){
				st = new StringTokenizer(line);
				String plantName=st.nextToken();
				dta.findName(Configuration.getLigPath()+plantName);
				
				System.out.print(plantName);
				Plant plant=new Plant(plantName);
				Point3D pos;

				// read position  (x,y,z)
				line = reader.readLine();	
				st = new StringTokenizer(line);
				pos=new Point3D();
				pos.x=Float.parseFloat(st.nextToken());
		    	pos.y=Float.parseFloat(st.nextToken());
				pos.z=Float.parseFloat(st.nextToken());
				plant.setPosition(pos);
				System.out.print(" ("+pos.x+", "+pos.y+", "+pos.z+") ");

				float twist,incline,scale;
				
				line = reader.readLine();	
				st = new StringTokenizer(line);

				twist=Float.parseFloat(st.nextToken());				
				plant.setTwist(twist);
				 
				incline=Float.parseFloat(st.nextToken());
				plant.setIncline(incline);
				 
				scale=Float.parseFloat(st.nextToken());
				plant.setScale(scale);
				System.out.println(" ("+twist+", "+incline+", "+scale+")");
				 
				this.plantList.add(plant);
				plCnt+=1;

			}
		}
		// A count mismatch is only printed; every plant read is kept.
		if(nbPlants!=plCnt)
			System.out.println(plCnt+" plants read /"+nbPlants+" !!!");
			
	    return;
	  }
    }

    
    /**
     * Union of all plant boxes; an empty stand returns an unextended new BoundingBox.
     */
    public BoundingBox getBoundingBox(){
    	
    	BoundingBox BB= new BoundingBox();
    	for(Plant plant:this.plantList){
			BB.extendBoundingBox(plant.getBoundingBox());
    	}
	return BB;

    	
    }

    


    public Organ getElement(){  
    	// plant after plant; each plant starts again from its first organ once it has given null
    	for(;index<this.plantList.size();index++){
    		Organ organ=this.plantList.get(index).getElement();
    		if(organ!=null)
    			return organ;
    	}
    	index=0;
    	return null;
    }
    
}
