/*
 * Shows or hides a RecyclerView panel on each click and turns an arrow image to match: 90 degrees
 * while the panel is visible and 0 while it is hidden.
 */
package app.grammar.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PanelToggleListener implements View.OnClickListener {
    public final RecyclerView panel;
    public final ShapeableImageView arrow;

    public PanelToggleListener(RecyclerView panel, ShapeableImageView arrow) {
        this.panel = panel;
        this.arrow = arrow;
    }

    @Override
    public final void onClick(View view) {
        if (panel.getVisibility() == View.VISIBLE) {
            arrow.setRotation(0);
            // The rotation property is set to its final angle first, and the animation runs as an
            // offset on top of it. Here it goes from 90 back to 0, so the arrow visibly turns from
            // its old angle to the new one about its centre.
            RotateAnimation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(250);
            arrow.startAnimation(animation);
            panel.setVisibility(View.GONE);
        } else {
            arrow.setRotation(90);
            // The offset from -90 to 0 on top of a rotation of 90 shows the arrow turning from 0
            // to 90.
            RotateAnimation animation = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(250);
            arrow.startAnimation(animation);
            panel.setVisibility(View.VISIBLE);
        }
    }
}
