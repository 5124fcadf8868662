package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The paywall's picture that its animation moves.
 */
public class AnimatedView extends View {

    /**
     * The constructor layout inflation calls; without it the view cannot be declared in XML.
     */
    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
