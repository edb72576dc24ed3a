/*
 * Feeds a list of permits to a RecyclerView. Each row inflates the permit layout into a
 * PermitViewHolder, which binds the permit at that position and is told whether it is the final
 * row.
 */
package com.bralelio.puffin.mobileticketingui.features.permits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.models.users.permits.Permit;
import com.bralelio.puffin.mobileticketingui.R;

import java.util.ArrayList;
import java.util.List;

class PermitsAdapter extends RecyclerView.Adapter<PermitViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setPermits is first called.
     */
    private List<Permit> permits = new ArrayList<>();
    private final Context context;

    PermitsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference as it is and redraws every row, because the whole list
     * may have changed.
     */
    void setPermits(List<Permit> permits) {
        this.permits = permits;
        notifyDataSetChanged();
    }

    @Override
    public PermitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.list_permit_earlier, parent, false);

        return new PermitViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PermitViewHolder holder, int pos) {
        // With three permits, position 2 is the last and gets the shadow, while positions 0 and 1
        // get the divider.
        holder.bind(permits.get(pos), pos == permits.size() - 1);
    }

    @Override
    public int getItemCount() {
        return permits.size();
    }
}
