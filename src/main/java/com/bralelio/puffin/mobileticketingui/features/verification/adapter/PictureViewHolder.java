/*
 * Shows the user's picture row: the photo clipped to a circle, an add-photo button when there is
 * no photo, and either a verified badge or a change-photo button when there is one. Taps on the
 * picture, the add button and the change button are logged to analytics with a label and forwarded
 * to the same Listener.onPictureClick. bind sets the state of every view on each call, because the
 * adapter reuses holders.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;

public class PictureViewHolder extends BaseViewHolder {
    private final ImageView imageView;
    private final View pictureVerifiedView;
    private final TextView instructionsText;
    private final Button addPhotoButton;
    private final Button changePhotoButton;

    PictureViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.user_picture);
        pictureVerifiedView = itemView.findViewById(R.id.user_picture_verified);
        instructionsText = itemView.findViewById(R.id.user_picture_instructions);
        addPhotoButton = itemView.findViewById(R.id.add_a_photo_button);
        changePhotoButton = itemView.findViewById(R.id.change_photo_button);
    }

    /**
     * The adapter passes isVerified as "at least one verification exists"; it decides the badge,
     * the instructions text and whether the picture itself can be tapped.
     */
    void bind(Bitmap photo, boolean isVerified, final Listener listener) {
        // With no photo, the image view keeps whatever drawable it already had; only the buttons
        // and the badge change.
        if (photo == null) {
            addPhotoButton.setVisibility(View.VISIBLE);
            changePhotoButton.setVisibility(View.GONE);
            pictureVerifiedView.setVisibility(View.GONE);
        } else {
            // Wraps the bitmap in a drawable clipped to a circle, with anti-aliasing to smooth the
            // edge.
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), photo);
            circularBitmapDrawable.setAntiAlias(true);
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);

            addPhotoButton.setVisibility(View.GONE);

            if (isVerified) {
                pictureVerifiedView.setVisibility(View.VISIBLE);
                changePhotoButton.setVisibility(View.GONE);
            } else {
                pictureVerifiedView.setVisibility(View.GONE);
                changePhotoButton.setVisibility(View.VISIBLE);
            }
        }

        if (!isVerified) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TicketAnalytics.trackSelectPictureTapped(v.getContext(), "picture");
                    listener.onPictureClick();
                }
            });
            instructionsText.setVisibility(View.VISIBLE);
        } else {
            // Clearing the listener matters because a reused holder may still carry the click
            // handler from an earlier unverified bind.
            imageView.setOnClickListener(null);
            instructionsText.setVisibility(View.GONE);
        }

        // Both buttons are wired on every bind; whichever one is hidden simply cannot be tapped.
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketAnalytics.trackSelectPictureTapped(v.getContext(), "add photo");
                listener.onPictureClick();
            }
        });

        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketAnalytics.trackSelectPictureTapped(v.getContext(), "change photo");
                listener.onPictureClick();
            }
        });
    }

    public interface Listener {
        void onPictureClick();
    }
}
