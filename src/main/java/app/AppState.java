package app;

/**
 * Static fields shared across screens, kept for as long as the process lives.
 */
public class AppState {
    /**
     * Which screen opened the recordings screen: 1 the main menu, 4 the tabla screen.
     */
    public static int recordsType;

    /**
     * Start mode of the keyboard screen: "start" opens the saved recordings once the views are
     * set up, "harmo" does not. Nothing sets it yet, so neither applies.
     */
    public static String keyboardStartMode = "";
}
