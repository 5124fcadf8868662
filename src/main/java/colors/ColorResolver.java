package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resolves a colour resource against the context's theme; the screens call it under three names.
 */
public final class ColorResolver {

    private ColorResolver() {}

    public static int getColor(Context context, int colorId) {
        // colorId must be a colour resource id; ContextCompat resolves it with the context's theme
        // on every API level.
        return ContextCompat.getColor(context, colorId);
    }

    public static int resolve(Context context, int colorId) {
        return getColor(context, colorId);
    }

    public static int resolveColor(Context context, int colorId) {
        return getColor(context, colorId);
    }
}
