package colors;

import androidx.core.graphics.ColorUtils;

/**
 * Gives a colour a new alpha value (0-255).
 */
public final class ColorAlphaUtils {

    private ColorAlphaUtils() {}

    public static int withAlpha(int color, int alpha) {
        // An alpha outside 0 to 255 throws IllegalArgumentException; the RGB part is kept.
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
