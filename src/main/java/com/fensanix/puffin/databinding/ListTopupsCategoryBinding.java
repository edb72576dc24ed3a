/*
 * Binds the list_topups_category layout, whose RelativeLayout root must contain a LinearLayout,
 * three ImageViews and two TextViews under the ids looked up below. The inflate methods create the
 * views and hand the root to bind, which fills the background field with the root itself and looks
 * up each other view in a fixed order. A missing view ends bind with a NullPointerException that
 * names it; otherwise every reference goes into a public final field.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

public final class ListTopupsCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same object as rootView, since bind takes it from the root instead of searching
     * for it.
     */
    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView ticketLogo;

    @NonNull
    public final ImageView topupCategoryArrow;

    @NonNull
    public final TextView topupCategoryDescription;

    @NonNull
    public final ImageView topupCategoryLogo;

    @NonNull
    public final TextView topupCategoryName;

    /**
     * Private; bind creates instances only once every view has been found, so no field is ever
     * null.
     */
    private ListTopupsCategoryBinding(@NonNull RelativeLayout rootView,
                                      @NonNull RelativeLayout background, @NonNull LinearLayout content, @NonNull ImageView ticketLogo,
                                      @NonNull ImageView topupCategoryArrow, @NonNull TextView topupCategoryDescription,
                                      @NonNull ImageView topupCategoryLogo, @NonNull TextView topupCategoryName) {
        this.rootView = rootView;
        this.background = background;
        this.content = content;
        this.ticketLogo = ticketLogo;
        this.topupCategoryArrow = topupCategoryArrow;
        this.topupCategoryDescription = topupCategoryDescription;
        this.topupCategoryLogo = topupCategoryLogo;
        this.topupCategoryName = topupCategoryName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListTopupsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when not null, gives the inflater a source for the root's LayoutParams; it must
     * not be null if attachToParent is true.
     */
    @NonNull
    public static ListTopupsCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated RelativeLayout rather than the
        // parent, so bind receives the right root.
        View root = inflater.inflate(R.layout.list_topups_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListTopupsCategoryBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // Any break below skips the return and reaches the exception, with id naming the view that
        // was not found.
        missingId:
        {
            // background is the root view itself; findChildViewById only searches a view's
            // children and below, so the root can only be obtained by this cast, which throws
            // ClassCastException for any other root type.
            RelativeLayout background = (RelativeLayout) rootView;

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Each lookup sets id first so a failure can be reported by name; the order decides
            // which id is named when several views are missing.
            id = R.id.ticket_logo;
            ImageView ticketLogo = ViewBindings.findChildViewById(rootView, id);
            if (ticketLogo == null) {
                break missingId;
            }

            id = R.id.topup_category_arrow;
            ImageView topupCategoryArrow = ViewBindings.findChildViewById(rootView, id);
            if (topupCategoryArrow == null) {
                break missingId;
            }

            id = R.id.topup_category_description;
            TextView topupCategoryDescription = ViewBindings.findChildViewById(rootView, id);
            if (topupCategoryDescription == null) {
                break missingId;
            }

            id = R.id.topup_category_logo;
            ImageView topupCategoryLogo = ViewBindings.findChildViewById(rootView, id);
            if (topupCategoryLogo == null) {
                break missingId;
            }

            id = R.id.topup_category_name;
            TextView topupCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (topupCategoryName == null) {
                break missingId;
            }

            // rootView is cast a second time here, so the rootView and background fields point to
            // the same RelativeLayout.
            return new ListTopupsCategoryBinding((RelativeLayout) rootView, background, content, ticketLogo,
                    topupCategoryArrow, topupCategoryDescription, topupCategoryLogo, topupCategoryName);
        }
        // getResourceName turns the stored int into a package:id/entry string, e.g. a missing
        // topup_category_logo yields a name ending in id/topup_category_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
