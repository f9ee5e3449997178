/*
 * Reads a text file of plant materials and builds one Material per entry in matList. findName
 * turns a geometry file name into the path of its .dta file, and readDta parses that file in two
 * passes. The first pass reads a count, then for each material a name, an integer identifier and a
 * shape file whose pattern is loaded and triangulated. The second pass reads each material's
 * lighting block. readDta only appends to matList, so calling it twice on one instance lists every
 * material twice.
 */
package scene;

import qualaRio.Configuration;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Dta{

	
	/**
	 * Materials in file order; lighting blocks are later matched to them by position, not by the
	 * number after "symbol".
	 */
	ArrayList<Material> matList=new ArrayList<Material>();
	
	public String findName(String ligName) throws IOException{
		String dtaName=null;
		
		// Drops the extension, then tries two names: "tree12.lig" is tried as "tree12.dta" and, if
		// that cannot be opened, as "tree.dta".
		int i=ligName.lastIndexOf(".");
		if(i==-1)i=ligName.length();
		
		dtaName=ligName.substring(0, i);
		try{
		FileInputStream fis=new FileInputStream(dtaName+".dta");
		fis.close();
		return dtaName+".dta";}
		
		catch (IOException e){
			// strip trailing digits and try again
			int k=dtaName.length()-1;
			// 48 to 57 are the ASCII codes of '0' to '9'; a name made only of digits shrinks to an
			// empty string here.
			while(k>=0&&((dtaName.charAt(k)<=57)&&(dtaName.charAt(k)>=48))){
				k--;
			}
			 dtaName=dtaName.substring(0, k+1);
			// when neither file exists, this FileNotFoundException goes to the caller
			FileInputStream fis=new FileInputStream(dtaName+".dta");
			fis.close();
			return dtaName+".dta";
		}
		}
	
	
	public void readDta(String dtaName){
		
		try {
			FileInputStream fis=new FileInputStream(dtaName);
			fis.close();
		} catch (IOException e) {
		}
		
		
		try(BufferedReader br=new BufferedReader(new FileReader(dtaName))){
			String s=br.readLine();
			StringTokenizer st=new StringTokenizer(s);
			// The first token of the first line gives the number of material lines that follow.
			int nbPatterns=Integer.parseInt(st.nextToken());
			
			for(int i=0;i<nbPatterns;i++){
				Material mat =new Material();
				
				s=br.readLine();
				st=new StringTokenizer(s);
				
				mat.name=st.nextToken();
				mat.ident=Integer.parseInt(st.nextToken());
				
				mat.shapeName=st.nextToken();
				// The shape file name is resolved against the configured pattern directory.
				String shapeFile=Configuration.getPatternPath()+mat.shapeName;
				AmapPattern pattern=new AmapPattern();
				pattern.readPattern(shapeFile);		
				// The material keeps the triangulated mesh, not the pattern's original mesh.
				mat.mesh=pattern.mesh.triangulate(pattern.mesh);
						
				matList.add(mat);	
			}
			// Lines are skipped until one starts with "symbol", case ignored; the loop stops once
			// the file ends.
			for(int i=0;i<nbPatterns;i++){	
				s=br.readLine();
				while(s!=null&&!(s.length()>=6&&s.substring(0, 6).equalsIgnoreCase("symbol")))s=br.readLine();
				// When s is not null, the loop above has already checked that it holds at least
				// six characters.
				if(s!=null&&s.substring(0, 6).equalsIgnoreCase("symbol")){
					st=new StringTokenizer(s);
					st.nextToken();
					int j=Integer.parseInt(st.nextToken());
					
					Material mat=matList.get(i);
			 
					//Emission ligne
					s=br.readLine();
			 
					// Each of the five lines after "symbol" starts with a label token, which is
					// discarded; the next three floats fill x, y, z, except for shininess, which
					// takes one.
					st=new StringTokenizer(s);			 
					st.nextToken();
					mat.IllumModel.emission.x=Float.parseFloat(st.nextToken());
					mat.IllumModel.emission.y=Float.parseFloat(st.nextToken());
					mat.IllumModel.emission.z=Float.parseFloat(st.nextToken());
			 
					//Ambient ligne
					s=br.readLine();
		 
					st=new StringTokenizer(s);		 
					st.nextToken();
					mat.IllumModel.ambient.x=Float.parseFloat(st.nextToken());
					mat.IllumModel.ambient.y=Float.parseFloat(st.nextToken());
					mat.IllumModel.ambient.z=Float.parseFloat(st.nextToken());	
			 
					//Diffuse ligne
					s=br.readLine();
		
					st=new StringTokenizer(s);	
					st.nextToken();
					mat.IllumModel.diffuse.x=Float.parseFloat(st.nextToken());
					mat.IllumModel.diffuse.y=Float.parseFloat(st.nextToken());
					mat.IllumModel.diffuse.z=Float.parseFloat(st.nextToken());
			 
			 
					//Specular ligne
					s=br.readLine();

					st=new StringTokenizer(s);	
					st.nextToken();
					mat.IllumModel.specular.x=Float.parseFloat(st.nextToken());
					mat.IllumModel.specular.y=Float.parseFloat(st.nextToken());
					mat.IllumModel.specular.z=Float.parseFloat(st.nextToken());
					
					//Shininess ligne
					s=br.readLine();

					st=new StringTokenizer(s);	
					st.nextToken();
					mat.IllumModel.shininess=Float.parseFloat(st.nextToken());
			 
			 
				}
			}
		}
			 catch (IOException e ){
			e.printStackTrace();
			}
		
		}
	
}
