/*
 * Row holder that looks up its title view once and sets the text through setTitle each time the
 * row is bound.
 */
package com.bralelio.moose.mooseui.features.search.results.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseui.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
