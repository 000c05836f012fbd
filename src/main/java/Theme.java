/**
 *  The theme class holds look and feel settings for a label,
 *  such as colors, padding, line spacing and caret state.
 */
public final class Theme extends Label {

	/** 
	 * Default Constructor
	 */
	public Theme() {	
	}	

	int caretPos; 
	boolean showCaret = false;
	
	public int scrollY = 0;
	int offsetX2 = 0;
	
	/**
	 * Light grey, RGB 0xA0A0A0.
	 */
	int backgroundColor = 0xA0A0A0;
	
	/**
	 * -1 is all bits set, which reads as white in RGB.
	 */
	int borderColor = -1;
	
	// caret start position
	int caretStart = 0;			
	// show the caret
	boolean showCursor = true;

	// selected text color
	int textHighlight = 0x000099;
	int textColor = 0xCC9900;
	
	// size of whitespace around a text object
	int padding = 4;
	
	// spacing between lines for a text object
	int lineSpace = 1;
	
	/**
	 * Static, so timer values are shared by every theme.
	 */
	protected static long timerStart = 0;
	protected static long timerElapsed = 0;
			
	protected boolean active2 = true;
	
	protected boolean pressed = false;
	protected boolean visible2 = true;
	
	// user editability specifier
	public boolean editable = false;
		
	public char[] text2 = null;
}
