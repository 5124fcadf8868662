package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable (or a colour used as one) against the context's theme.
 */
public final class DrawableHelper {

    private DrawableHelper() {}

    public static Drawable getDrawable(Context context, int drawableId) {
        // The result follows the given context's theme, so themed drawables depend on which
        // context is passed.
        return ContextCompat.getDrawable(context, drawableId);
    }
}
