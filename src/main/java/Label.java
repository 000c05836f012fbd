import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A label encapsulates one or more lines of text.
 *  
 *
 */
public class Label extends Node {

	protected int scrollX = 0;
	protected int scrollYOffset = 0;

	// text array and text editing limiter
	public char[] text = null;
	/**
	 * Editing limit for the text array.
	 */
	public int maxChars = 256;


	protected int startX = 0, startY = 0;	// cursor position

	public int selectionIndex = 0;	// highlight position

	int lineCount = 0;				// count the lines


	// text display options
    
	public int lineHeight = 0;
	public boolean wordWrap = false;
	public boolean centered = false;
	public boolean bold = false;

	protected BitmapFont font = null;
	
	/**
	 * Set to mark that the label needs redrawing.
	 */
	protected boolean invalid = false;

	public boolean underlined = false;
	public boolean shadow = false;
	
	/**
	 * Prerendered image of the label; null until rebuildCache runs.
	 */
	public Image cache = null;
	
	// renders the label into an image of its own size, drawn at offset 0, 0
	public final void rebuildCache() {
		
		cache = null;
		final int tempOffsetX = offsetX;
		final int tempOffsetY = offsetY;
		// Offsets are zeroed so the label draws at the image's origin, then restored after
		// drawing.
		offsetX = 0;
		offsetY = 0;
		try {
			// Requires width and height above zero, or createImage throws and cache stays null.
			final Image img = Image.createImage(width, height);
			final Graphics graph = img.getGraphics();
			Renderer.draw(graph, this, true);
			cache = img;
		}
		finally {
			offsetX = tempOffsetX;
			offsetY = tempOffsetY;
		}
	}

}
