package editor;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Switches the app between day and night mode (AppCompatDelegate.MODE_NIGHT_NO = 1, MODE_NIGHT_YES = 2).
 */
public final class ThemeHelper {

    private ThemeHelper() {}

    /**
     * The mode is app-wide; AppCompat recreates running activities to apply it.
     */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
