/**
 * Public numeric fields only; size starts at 6, the rest zero.
 */
public final class Stats extends GameObject {
	
	public int count;
	public int maxCount;
	public int size = 6;
	public int damage;
	public int defense;
	public int cost;
	public int range;

}
