package C;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a bundled font, given as a font or a raw resource; the screens call it under five names.
 */
public final class TypefaceLoader {

    private TypefaceLoader() {}

    /**
     * Every other method here only forwards to this one, so a change to how fonts load must be
     * made here and reaches all five names.
     */
    public static Typeface load(Context context, int fontId) {
        // ResourcesCompat.getFont accepts font and raw resources alike; an id that names no
        // resource fails here rather than returning a default typeface.
        return ResourcesCompat.getFont(context, fontId);
    }

    public static Typeface loadTypeface(Context context, int fontId) {
        return load(context, fontId);
    }

    public static Typeface loadFont(Context context, int fontId) {
        return load(context, fontId);
    }

    public static Typeface getTypeface(Context context, int fontId) {
        return load(context, fontId);
    }

    public static Typeface getFont(Context context, int fontId) {
        return load(context, fontId);
    }
}
