/*
 * Drives a RecyclerView over a flat list of word and state pairs, two entries per row. Binding
 * reads each pair to choose the row's background and text colours. A tap flips the state, passes
 * it to the activity's updateStatus, writes it back into the list and redraws that row.
 */
package com.verbs.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritor.learnenglishverbs.R;
import com.example.lpu.MainActivityChose;

import java.util.List;

/**
 * One row per base word, in the colours of its state; a tap switches the word on or off for
 * practice. The list holds each word followed by its state ("1" on, "0" off).
 */
public final class ChoseAdapter extends RecyclerView.Adapter<ChoseAdapter.WordHolder> {

    public final MainActivityChose activity;
    public final List<String> words;
    public final int colorOff;
    public final int colorOn;
    public final int textOff;
    public final int textOn;

    public ChoseAdapter(MainActivityChose activity, List<String> words, int colorFullAlpha, int colorWithAlpha2, int legaltext, int colorWhite) {
        this.activity = activity;
        this.words = words;
        this.colorOff = colorFullAlpha;
        this.colorOn = colorWithAlpha2;
        this.textOff = legaltext;
        this.textOn = colorWhite;
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordHolder(LayoutInflater.from(activity).inflate(R.layout.item_chose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        // Row n reads its word at index 2n and its state at 2n+1; for example, row 3 uses entries
        // 6 and 7. Any state other than "1" counts as off.
        boolean on = words.get(position * 2 + 1).equals("1");
        holder.word.setText(words.get(position * 2));
        holder.itemView.setBackgroundColor(on ? colorOn : colorOff);
        holder.word.setTextColor(on ? textOn : textOff);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from binding, because the row
            // may have moved since it was bound.
            int row = holder.getAdapterPosition();
            String status = words.get(row * 2 + 1).equals("1") ? "0" : "1";
            activity.updateStatus(words.get(row * 2), status);
            // The list is updated before notifyItemChanged, so the rebind shows the new colours.
            words.set(row * 2 + 1, status);
            notifyItemChanged(row);
        });
    }

    @Override
    public int getItemCount() {
        // Integer division, so a trailing word with no state entry gets no row.
        return words.size() / 2;
    }

    public static final class WordHolder extends RecyclerView.ViewHolder {
        public final TextView word;

        public WordHolder(View view) {
            super(view);
            word = view.findViewById(R.id.textViewChose);
        }
    }
}
