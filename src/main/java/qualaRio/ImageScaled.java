package qualaRio;

/**
 * A grid of about nbPixels near-square pixels over a sizeX x sizeY rectangle.
 */
public class ImageScaled {
	public int nbPixelsX, nbPixelsY;
	public float pixelSizeX, pixelSizeY;

	public ImageScaled(int nbPixels, float sizeX, float sizeY) {
		double side = Math.sqrt(sizeX * sizeY / nbPixels);
		nbPixelsX = (int) Math.max(1, Math.round(sizeX / side));
		nbPixelsY = (int) Math.max(1, Math.round(sizeY / side));
		pixelSizeX = sizeX / nbPixelsX;
		pixelSizeY = sizeY / nbPixelsY;
	}
}
