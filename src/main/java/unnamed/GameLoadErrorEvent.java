package unnamed;

/**
 * Posted on the event bus when the splash game fails its first load.
 */
public class GameLoadErrorEvent {
}
