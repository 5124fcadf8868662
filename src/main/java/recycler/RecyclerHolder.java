package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row holder of a RecyclerAdapter. */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root view; ViewHolder rejects a null one.
     */
    public RecyclerHolder(View view) {
        super(view);
    }
}
