package unnamed;

/**
 * Told when the splash is over without a splash game.
 */
public final class SplashHelper {
    private SplashHelper() {
    }

    public static void onSplashFinished() {
        Logger.info("Wan", "splash finished");
    }
}
