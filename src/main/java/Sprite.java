import javax.microedition.lcdui.Image;

/**
 * Sprites are nodes having an image. 
 * Extends node by allowing a reference to an image. 
 *
 */
public final class Sprite extends Node {

	/**
	 * srcX and srcY give the source position in the image.
	 */
	protected Image image = null;
	protected int srcX, srcY;
}
