/**
 * A structure used to save a player's current game state.
 */
public final class SaveState extends GameObject {
	
	public byte kind;
	public byte rank;
	
	public int count;
	public int capacity;
	public byte facing;
	public boolean dead;
	
	public int power;
	public int speed;
	public int armor;
	
	public int gold;
	public byte tier;
	public long experience;
	
	public long startTime;
	public long lastTime;
	
}
