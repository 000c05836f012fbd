import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A menu that can be activated with left, right, up and down 
 * movement keys - a scrollable grid menu.
 *
 */
public final class Menu extends Node {

	/**
	 * A grid menu; items and options hold its entries.
	 */
	public Vector items = new Vector();

	public Vector options = new Vector();

	protected int rowHeight;
	protected int columnWidth;
	
	protected int selected;
	
	// positioning for visible items
	public int firstVisible;
	public int maxVisible;
	 
	protected int scrollOffset;
	protected int pageSize;
		
	// menu font	
	protected BitmapFont font;
	
	public int selectedIndex;
	
	protected boolean scrolling = false;
	
	/**
	 * Cell positions and widths, icons and the size of the grid.
	 */
	protected int[][] cellLayout = null;
	protected int[] cellWidths = null;
	protected Image[] icons = null; // grid cell icons
	
	protected int cols, rows;

	public boolean wrap = true;
	public boolean closed = false;


}
