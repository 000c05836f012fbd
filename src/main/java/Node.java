/**
 * Base of the scene tree; nodes link to parent, children and siblings instead of holding a list.
 */
public class Node {

	/**
	 * Positions start at -200, which puts a node off-screen until it is placed.
	 */
	public static int DEFAULT_POS = -200;

	// current x, y and max x, y
	public int posX = DEFAULT_POS;
	public int posY = DEFAULT_POS;
	public int maxX = DEFAULT_POS;
	public int maxY = DEFAULT_POS;

	// parent, children, and siblings
	public Node parent = null;
	public Node firstChild = null;
	public Node lastChild = null;
	public Node prevSibling = null;
	public Node nextSibling = null;

	public boolean active = true;
	public boolean focusable = true;
	/**
	 * Nodes start hidden and must be made visible explicitly.
	 */
	public boolean visible = false;
	public boolean enabled = true;

	// Node properties

	public int originX;
	public int originY;
	
	// local offset of this node
	public int offsetX;
	public int offsetY;
	
	protected boolean dirty = false;
	
	public int type;
	
    // graphic characteristics
    public int width;
    public int height;
    public int state;
    public int frame;
 
    
    public int scaleX = 1;
    public int scaleY = 1;
    public int alpha;
    
    public int colorA=0xCCCCCC;
    public int colorB=0xFFFFFF;
}
