/*
 * Binds three parallel lists into RecyclerView rows: names, links and pictures. Position i of each
 * list must describe the same app. The item count comes from names alone, so links and pictures
 * must be at least as long. Each row's click starts an ACTION_VIEW intent for that app's link.
 */
package app.learn.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritor.learnenglishverbs.R;

import java.util.List;

/**
 * One row per app: its icon and name; a tap opens its link.
 */
public final class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppHolder> {

    /**
     * Used both to inflate rows and to start the link intent.
     */
    public final Context context;
    public final List<String> names;
    public final List<String> links;
    public final List<Bitmap> pictures;

    public AppsAdapter(Context context, List<String> names, List<String> links, List<Bitmap> pictures) {
        this.context = context;
        this.names = names;
        this.links = links;
        this.pictures = pictures;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        // The holder's views were looked up once in its constructor and are reused on every bind.
        holder.name.setText(names.get(position));
        holder.icon.setImageBitmap(pictures.get(position));
        // The listener captures this position when the row is bound. A recycled row gets a new
        // listener at its next bind.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)))));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Keeps the icon and name views of one inflated item_apps row, so binding does not search the
     * layout again.
     */
    public static final class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imageViewApp);
            name = view.findViewById(R.id.textViewApp);
        }
    }
}
