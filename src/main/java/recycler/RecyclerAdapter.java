package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are created for the RecyclerView that shows them; subclasses
 * give the count, the rows and their binding.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

    public abstract RecyclerHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes itself as the parent, so the cast holds while attached. viewType is
        // ignored, so every row is one kind.
        return onCreateViewHolder((RecyclerView) parent);
    }
}
