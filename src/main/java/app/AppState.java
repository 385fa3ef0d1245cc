package app;

/**
 * Which screen opened the recordings screen: 1 the main menu, 4 the tabla screen.
 */
public class AppState {
    public static int recordsType;
}
