/**
 * Groups provide a simple container for nodes, 
 * but offer no attached behavior or function.
 *  
 *
 */
public final class Group extends Node {

	/**
	 * Extra child array alongside the linked children inherited from Node.
	 */
	public Node[] children = null;
	protected int zOrder = 0;
	protected Label label = null;
	public BitmapFont font = null;

}
