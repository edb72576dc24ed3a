/*
 * Lays out the verification list as one picture row at position 0, then one row per existing
 * verification, then one row per outstanding requirement. getItemViewType maps a position to type
 * 0 (picture), 2 (verification) or 1 (requirement), and bindHolder turns the position back into a
 * list index by subtracting the rows before it. Each setter replaces its data and refreshes the
 * whole list. The photo and the verified flag given to the picture row are read from these fields
 * at bind time.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingapi.models.users.current.Verification;
import com.bralelio.puffin.mobileticketingui.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationAdapter extends RecyclerView.Adapter {
    private static final String TAG = "d";

    private List<Verification> verifications = new ArrayList<>();
    private List<VerificationRequirement> requirements = new ArrayList<>();
    private Bitmap photo;
    private final Context context;
    private final PictureViewHolder.Listener listener;

    public VerificationAdapter(Context context, PictureViewHolder.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the given list itself rather than a copy; a null list would throw at the next size or
     * isEmpty call.
     */
    public void setRequirements(List<VerificationRequirement> requirements) {
        this.requirements = requirements;
        notifyDataSetChanged();
    }

    public void setVerifications(List<Verification> verifications) {
        this.verifications = verifications;
        notifyDataSetChanged();
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        notifyDataSetChanged();
    }

    /**
     * The picture row is not counted, so with both lists empty this returns false even though
     * getItemCount returns 1.
     */
    public boolean hasItems() {
        return !verifications.isEmpty() || !requirements.isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View v;
        BaseViewHolder viewHolder;
        // These type numbers must match getItemViewType; any other type throws.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.list_verification_picture_earlier, parent, false);
                viewHolder = new PictureViewHolder(v);
                break;

            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.list_verification_requirement, parent, false);
                viewHolder = new RequirementViewHolder(v);
                break;

            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.list_verification_earlier, parent, false);
                viewHolder = new VerificationViewHolder(v);
                break;

            default:
                throw new IllegalStateException("View type cannot be found " + viewType);
        }
        return viewHolder;
    }

    public void bindHolder(BaseViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                PictureViewHolder pictureViewHolder = (PictureViewHolder) viewHolder;
                // The picture row counts as verified when at least one verification exists.
                pictureViewHolder.bind(photo, !verifications.isEmpty(), listener);
                break;

            case 1:
                RequirementViewHolder requirementViewHolder = (RequirementViewHolder) viewHolder;
                // Example with 2 verifications and 3 requirements: positions 3 to 5 are
                // requirements, index = position - 1 - 2 gives 0 to 2, and only position 5 (2 + 3)
                // is the bottom row.
                requirementViewHolder.bind(requirements.get(position - 1 - verifications.size()), position == verifications.size() + requirements.size());
                break;

            case 2:
                VerificationViewHolder verificationViewHolder = (VerificationViewHolder) viewHolder;
                // A verification row is the bottom row only when no requirement rows follow it.
                verificationViewHolder.bind(verifications.get(position - 1), requirements.size() == 0 && position == verifications.size());
                break;

            default:
                throw new IllegalStateException("Position cannot be found " + position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        // With no verifications, every position after 0 is a requirement; otherwise positions 1 to
        // verifications.size() are verifications.
        if (verifications.isEmpty() || position > verifications.size()) {
            return 1;
        }

        return 2;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the picture row, which is always present.
        return verifications.size() + 1 + requirements.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot rather than the item in it.
        return position;
    }
}
