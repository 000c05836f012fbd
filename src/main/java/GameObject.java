/**
 * Base of the game's plain data holders, such as Stats and SaveState.
 */
public class GameObject {
}
