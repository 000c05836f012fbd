import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *  A bitmap font is a type of texture object that represents
 *  a text layout or "font" of alphanumerical characters. These
 *  characters are stored in image (texture) object. The image
 *  can be drawn using a clip region as required to represent
 *  different character glyphs in the image.
 */
public class BitmapFont {
	
	// bitmap font is an image containing graphics for the font
	// glyph indexes are used to map ASCII characters to graphics in the font
	
	private Image fontImage;

	// dimensions of a character glyph in the font
	public int charWidth;
	public int charHeight;
	
	// number of columns in the font  
	private int columns;

	// glyph index table, each index is the corresponding position in the font
	// image where the character is located
	
	public int[] glyphIndex;
	private int index;
	private int offset;

	//	
	// Constructor for a bitmap font
	//

	public BitmapFont(Image fontImg,
			int column, int row, int charW, int charH) {
		
		glyphIndex = new int[256];

		// copy the image to the texture
		fontImage = fontImg;

		// set the character size
		charWidth = 5;
		// The glyph size is fixed at 5x6, whatever charW and charH are passed in.
		charHeight = 6;
		
		// compute the number of columns in the font
		columns = fontImage.getWidth() / charWidth;
		
		// map every character to glyph 26 by default
		for (int i = 0; i < 256; ++i) {
			// Characters with no mapping draw glyph 26.
			glyphIndex[i] = 26;
		}    	
	}
	
	// draw a single character
	public final void drawChar(Graphics g, char c, int posX, int posY) {

		// make sure font image exist
		if ((g == null) || (fontImage == null))
			return;
		
                // The clip limits drawing to one glyph cell; the image is shifted so the wanted
                // glyph falls inside it.
                g.setClip( posX, posY, charWidth, charHeight );
				
		// use only lowest 8 bits
		if (c > 255) {
			// Characters above 255 wrap into the 256-entry table instead of going out of bounds.
			c &= 0xFF;	
		}
		 
		 try {	
		 // draw the char
		 g.drawImage(fontImage,
				posX - ( ( glyphIndex[c] % columns) * charWidth),	        
		        posY - ( ( glyphIndex[c] / columns) * charHeight),
				Graphics.TOP | Graphics.LEFT);
		  	 
		 }
		 catch (Exception ex) {}
	}
	
	// draw a clipped character
	private void drawClippedChar(Graphics g, char c, int posX, int posY, int clipW, int clipH)
	{
		// make sure font image exist
		if ((g == null) || (fontImage == null)) {
			return;
		}
				
		// use only lowest 8 bits
		if (c > 255) {
			c &= 0xFF;	
		}
		
		// set the clip region manually
		g.setClip( posX, posY, clipW, clipH);

		// draw the character clipped
		g.drawImage(fontImage,
				posX - ( (glyphIndex[c] % columns) * charWidth),	        
		        posY - ( (glyphIndex[c] / columns) * charHeight),
				Graphics.TOP | Graphics.LEFT);
	} 
		
	// draw a string
	public final void drawString(Graphics g, String text, int posX, int posY) {
		// make sure image exists
		if ((g == null) || (fontImage == null) || (text == null))
			return;
		// index and offset are fields, so drawing from two threads at once would interfere.
		offset = 0;
		for (index = 0; index < text.length(); ++index) {
			drawChar(g, text.charAt(index), posX + offset, posY);
			offset += charWidth;
		}
	}
	
	// draw a character array
	public final void drawChars(Graphics g, char[] chars, int posX, int posY) {
		
		// make sure image exists
		if ((g == null) || (fontImage == null) || (chars == null))
			return;
	
		for (index = 0; index < chars.length; ++index) {
			drawChar(g, chars[index], posX + (index * charWidth), posY);
		}
	}
	
	// draw a clipped character array
	public final void drawWrapped(Graphics g, char[] chars, int posX, int posY, int width, int height)
	{
		drawWrappedFrom(g, chars, posX, posY, width, height, 0, 0);
	}
	
	// draw a clipped character array starting from char n
	// characters are equally spaced
	public final void drawWrappedFrom(Graphics g, char[] chars, int posX, int posY,
        int width, int height, int startIndex, int space)
	{

		if ((g == null) || (fontImage == null) || (chars == null))
		 return;
		     
		// Height is capped at one glyph row.
		if (height > charHeight) {
			 height = charHeight;
		}
		     
		// draw the line character by character, clipping the last one to the width
		
		for ( index = startIndex, offset = 0; 
			  (index < chars.length) && (offset <= width );
			  index++, offset += (charWidth + space) )  
		{
			// The last glyph that would pass the width is clipped to the space left.
			if ( (offset + charWidth ) > width) {
		    			drawClippedChar(g, chars[index], posX + offset, posY,
		    					width - offset, height);
		    }
			else {
		    			drawClippedChar(g, chars[index], posX + offset, posY,
		    					charWidth, height);
			}
		}
	}
					
	// map the uppercase alphabet glyph list
	public final void mapUppercase(int start) {
        
	 	// maps A to Z
	 	for (index = 0; index < 26; ++index) {
	 		// A to Z map to glyphs 0 to 25; the start argument is not used.
	 		glyphIndex[65 + index] = index;
	 	}
	}
	 
	// map the lowercase alphabet glyph list 
	public final void mapLowercase(int start)
	{
		// map the glyph indexes for lowercase letters 'a' to 'z'
	 	for (index = 0; index < 26; ++index) {
	 		// Lowercase letters share the uppercase glyphs 0 to 25.
	 		glyphIndex[97 + index] = index;
	 	}
	}
	
	// map the digits glyph indexes
	public final void mapDigits(int start)
	{
		// map digits 0 - 9
		for (index = 0; index < 10; ++index) {
	 		// Digits map to glyphs 27 to 36, after the fallback glyph 26.
	 		glyphIndex[48 + index] = 27 + index;
	 	}

	}

	public BitmapFont() {
	}
	
    public static boolean isMediaSupported() {
        try {
            // Reports whether the device has the media API, judged by whether the Player class
            // loads.
            Class.forName("javax.microedition.media.Player");
            System.gc();
            return true;
        } 
        catch (final Exception ex) {
            return false;
        }
    }
}
