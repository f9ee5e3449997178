/*
 * Rasterises the organs of a scene seen along one direction onto a pixel grid sized to the
 * voxel-space bounding box, then turns the pixels each organ covers into irradiance stored in its
 * OrganBag. Run fills either an opaque top buffer, with one retained hit per cell kept at random
 * with probability 1 - porosity, or translucent per-cell hit lists. It then calls shading,
 * entitiesIrradiance and optionally createImage in that order. The buffers are fields shared by
 * these methods, so the last three only make sense right after Run with the same translucent flag.
 */
package MMR;

import qualaRio.Bag;
import qualaRio.Colouring;
import qualaRio.ImageScaled;
import qualaRio.Pixel;

import geom.H_Buffer;
import geom.NonParametric3D;
import geom.Point2D;
import geom.Polygon3D;
import geom.Vecteur3D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import scene.Material;
import scene.Organ;
import scene.Plant;
import scene.Scene;

public class Mir 
{	

	public Scene scn;
	/**
	 * Per-pixel lists of every hit, allocated only by translucent runs.
	 */
	pixMirList hBuff[][];
	/**
	 * Single retained hit per pixel, allocated only by opaque runs; null means nothing covered the
	 * pixel.
	 */
	pixMir topBuff[][];
	float intensity[][];
	
	public Mir(Scene _scn)
	{
		scn=_scn;
	}
	
	/**
	 * Inner class, so instances are made with mir.new OrganBag(); Run casts every organ's bag to
	 * it.
	 */
	public class OrganBag extends Bag
	{
		float irradiance;
		float irradIsolated;
		float area;
		float irradianceTotal;
		float irradTotalIsolated;
		/**
		 * Sets the direct and the isolated-plant irradiance together, so a reset clears both.
		 */
		public void setIrradiance(float irr)
		{
			irradiance=irr;
			irradIsolated=irr;
		}
	}
	
	public void Run(int nbPixels, Vecteur3D direction, boolean toricity, boolean translucent, boolean image, String imageName) 
			throws IOException
	{		
		// create a buffer within the bb of the scene
		ImageScaled imgs=new ImageScaled(nbPixels,scn.plot.voxSpace.getBbSize().x,scn.plot.voxSpace.getBbSize().y);
		Point2D pixSizeXY=new Point2D(imgs.pixelSizeX,imgs.pixelSizeX);
		intensity=new float[imgs.nbPixelsX][imgs.nbPixelsY];
		
			if(translucent==true)
			{
				hBuff=new pixMirList[imgs.nbPixelsX][imgs.nbPixelsY];
				for(int i=0;i<imgs.nbPixelsX;i++)
				{
					for(int j=0;j<imgs.nbPixelsY;j++)
					{
						hBuff[i][j]=new pixMirList();
					}
				}
			}
			else
			{
				topBuff=new pixMir[imgs.nbPixelsX][imgs.nbPixelsY];
				for(int i=0;i<imgs.nbPixelsX;i++)
				{
					for(int j=0;j<imgs.nbPixelsY;j++)
					{
						topBuff[i][j]=null;
					}
				}
			}

	

		// 1) render shapes per entity
		for(Plant plant : scn.stand.plantList)
		{
			for(Organ organ : plant.organList)
			{
				OrganBag bag=(OrganBag)organ.bag;
				// Resets each organ's counts, so one Run reports only its own direction; totals
				// across runs are kept by the caller.
				bag.setIrradiance(0.f);
				Material mat=organ.shape.getMaterial();														
				float porosity=mat.radModel.getPorosity();					
				NonParametric3D shape=(NonParametric3D)organ.shape;		
				ArrayList<Polygon3D> pols=shape.getPolygons();

				// render shape polygons
				for(Polygon3D pol:pols)
				{
					// project the polygon in 2D
					H_Buffer hbuffPoly=new H_Buffer();
					hbuffPoly= hbuffPoly.projectPoly(pol,new Point2D(0f,0f),pixSizeXY,direction.point);
					// A null projection skips this polygon only; the organ's other polygons are
					// still rendered.
					if(hbuffPoly== null)
						continue;
					for(Pixel pix:hbuffPoly.pixels)
					{					
						// handle toricity
						int i=pix.i;
						int j=pix.j;
						// Wraps indices onto the grid, e.g. with 100 columns i = -3 becomes 97 and
						// i = 104 becomes 4; without toricity such pixels are dropped by the
						// bounds test below.
						if(toricity==true)
						{
							while(i<0)
								i+=imgs.nbPixelsX;
							while(j<0)
								j+=imgs.nbPixelsY;
							while(i>=imgs.nbPixelsX)
								i-=imgs.nbPixelsX;
							while(j>=imgs.nbPixelsY)
								j-=imgs.nbPixelsY;
						}
						if((i>=0 && j>=0) && (i< imgs.nbPixelsX && j< imgs.nbPixelsY))
						{
							pix.setOrgan(organ);
						
							if(translucent==true)
							{
								// insert the pixel "as is" in the list
								hBuff[i][j].insertPix(new pixMir(pix.val,pix.organ));
							}
							else
							{
			
								// Keeps the pixel with probability 1 - porosity, e.g. porosity
								// 0.25 keeps about three pixels in four, and porosity 1 never
								// keeps one.
								if(Math.random()>porosity)
								{
									// The first kept hit fills an empty cell; after that a hit
									// replaces it only when its val is larger.
									if(topBuff[i][j]==null)
										topBuff[i][j]=new pixMir(pix.val,pix.organ);
									else
										if(pix.val>topBuff[i][j].val)
										{
											topBuff[i][j].val=pix.val;
											topBuff[i][j].organ=pix.organ;
										}
								}
							}
						}
					}
				}
			}
		}
					
		shading(imgs, translucent);
		
		entitiesIrradiance(imgs, translucent);
		
		if(image==true)
			createImage(imgs,translucent,imageName);

	}
	
	public void entitiesIrradiance(ImageScaled imgs, boolean translucent)
	{
		intensity=new float[imgs.nbPixelsX][imgs.nbPixelsY];
	
		// compute entity irradiance
		for(int i=0;i<imgs.nbPixelsX;i++)
		{
			for(int j=0;j<imgs.nbPixelsY;j++)
			{
				intensity[i][j]=1.f;
				if(translucent==true)
				{				
					if(	hBuff[i][j].pixList.size()>0)
					{
						for(pixMir pm: hBuff[i][j].pixList)
						{
							Organ organ=pm.organ;
							OrganBag bag=(OrganBag)organ.bag;
							Material mat=organ.shape.getMaterial();														
							float porosity=mat.radModel.getPorosity();	
							// Light is attenuated in list order: organs with porosities 0.5 then
							// 0.2 receive 0.5 and 0.5*0.8 = 0.4, while organs whose name contains
							// "soil" absorb without reducing what reaches later entries.
							bag.irradiance+=intensity[i][j]*(1- porosity);		
							if(organ.name.contains("soil")==false)	
								intensity[i][j]*=porosity;
						}
					}
				}
				else
				{
					if(topBuff[i][j]!=null)
					{
						Organ organ=topBuff[i][j].organ;
						OrganBag bag=(OrganBag)organ.bag;
						// Opaque mode credits one unit per visible pixel to the retained organ
						// only.
						bag.irradiance+=1.f;	
					}
				}
			}
		}
	}
	
	public void shading(ImageScaled imgs, boolean translucent)
	{	
		// the pixel lists only exist in translucent mode
		if(translucent==false)
			return;
		// compute shading effects
		for(int i=0;i<imgs.nbPixelsX;i++)
		{
			for(int j=0;j<imgs.nbPixelsY;j++)
			{
				// Per pixel, each entry not yet marked done starts a chain through the later
				// entries of the same plant, so in irradIsolated only organs of one plant shade
				// each other.
				ArrayList<pixMir> pixList=hBuff[i][j].pixList;
				int[] done=new int[pixList.size()];
				for(int org=0;org<pixList.size();org++)
				{
					Organ organ=pixList.get(org).organ;
					if(done[org]==0)
					{
						OrganBag bag=(OrganBag)organ.bag;
						Material mat=organ.shape.getMaterial();														
						float porosity=mat.radModel.getPorosity();
						Plant plant=organ.plant;	

						bag.irradIsolated+=(1.f- porosity);	
							
						float intensity=1.f;
						for(int next=org+1;next<pixList.size();next++)
						{							
							pixMir pm= pixList.get(next);
							Organ nextOrgan=pm.organ;					
							if(done[next]==0 && nextOrgan.plant==plant)
							{
								// Attenuates by the porosity of the previous organ in the chain,
								// e.g. porosities 0.5 then 0.2 add 0.5 and 0.5*0.8 = 0.4; done
								// stops the later organ from starting its own chain.
								intensity*=porosity;	
								bag=(OrganBag)nextOrgan.bag;
								mat=nextOrgan.shape.getMaterial();														
								porosity=mat.radModel.getPorosity();
								bag.irradIsolated+=intensity*(1.f- porosity);	
								done[next]=1;
							}
						}
					}
				}					
			}
		}
	}
				
	public void createImage(ImageScaled imgs, boolean translucent, String imageName) throws IOException
	{
		System.out.println("create image "+imageName);
		BufferedImage img=new BufferedImage(imgs.nbPixelsX,imgs.nbPixelsY,BufferedImage.TYPE_INT_RGB);
		File f_img=new File(imageName);
		Graphics2D g=img.createGraphics();
		g.setColor(new Color(0,0,200));
		g.fillRect(0, 0, imgs.nbPixelsX,imgs.nbPixelsY);	
	// draw image
		for(int i=0;i<imgs.nbPixelsX;i++)
		{
			for(int j=0;j<imgs.nbPixelsY;j++)
			{
				Colouring col=new Colouring(0f);
				if(translucent==true)
				{
					if(	hBuff[i][j].pixList.size()>0)
					{
						// Values are divided by the top of the voxel bounding box before
						// colouring; translucent mode shows the first list entry.
						col= new Colouring(hBuff[i][j].pixList.get(0).val/scn.plot.voxSpace.boundingBox.max.z);
					}
				}
				else
				{
					if(topBuff[i][j]!=null)
						col= new Colouring(topBuff[i][j].val/scn.plot.voxSpace.boundingBox.max.z);
				}
				col.rainbow();
				g.setColor(col.getColor());
				// Rows are flipped so j = 0 lands on the bottom image row, e.g. with height 500 it
				// is drawn at y = 499.
				g.fillRect(i, img.getHeight()-1-j, 1,1);
			}
		}
	
		ImageIO.write(img, "bmp",f_img); 		

	}
}
