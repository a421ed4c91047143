package host;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the game once per test run, as the README start does, and makes the test classes load
 * through its class loader: every test runs against the mod as the host joins it.
 */
public class GameSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Launcher.boot());
        } catch (Exception e) {
            throw new IllegalStateException("The game did not boot", e);
        }
    }
}
