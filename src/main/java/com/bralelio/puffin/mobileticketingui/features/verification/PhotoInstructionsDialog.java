/*
 * Shows a two-step photo prompt: the dialog opens with instructions text and a next button, and
 * pressing next hides those and reveals an image with take-photo and choose-from-gallery buttons.
 * Either of those buttons reports the choice to the Listener passed in, then dismisses the dialog.
 * The view is inflated, bound and wired in the constructor, so the dialog is complete as soon as
 * it is built.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralelio.puffin.mobileticketingui.R;

public class PhotoInstructionsDialog extends AlertDialog {
    private final Listener listener;
    private Button takePhotoButton;
    private Button chooseGalleryButton;
    private ImageView imageView;
    private Button nextButton;
    private TextView instructionsText;

    public PhotoInstructionsDialog(Context context, Listener listener) {
        super(context);

        // Inflated with a null parent; setView below attaches it to the dialog.
        View view = View.inflate(context, R.layout.dialog_verification_photo_instructions_earlier, null);
        bindViews(view);
        // Click handlers read the listener field only when a button is pressed, so assigning it at
        // the end of the constructor is still in time.
        setupListeners();

        // Starting state: the first step is visible and the second is hidden.
        instructionsText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        takePhotoButton.setVisibility(View.GONE);
        chooseGalleryButton.setVisibility(View.GONE);

        setView(view);

        this.listener = listener;
    }

    private void bindViews(View view) {
        instructionsText = view.findViewById(R.id.verification_information);
        imageView = view.findViewById(R.id.verification_image);
        nextButton = view.findViewById(R.id.dialog_verification_next_button);
        takePhotoButton = view.findViewById(R.id.dialog_verification_take_a_photo_button);
        chooseGalleryButton = view.findViewById(R.id.dialog_verification_choose_gallery_button);
    }

    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the second step; nothing makes the first step visible again, so the
                // change is one-way for this dialog.
                instructionsText.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                takePhotoButton.setVisibility(View.VISIBLE);
                chooseGalleryButton.setVisibility(View.VISIBLE);
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakePhoto();
                // Dismiss runs after the callback returns.
                dismiss();
            }
        });

        chooseGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChooseFromGallery();
                dismiss();
            }
        });
    }

    /**
     * Receives the choice made on the second step.
     */
    public interface Listener {
        void onTakePhoto();
        void onChooseFromGallery();
    }
}
