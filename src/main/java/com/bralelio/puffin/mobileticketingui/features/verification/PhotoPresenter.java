/*
 * Loads one picture by path through the repository and routes the outcome to a View: a bitmap goes
 * to showPhoto, a failure message goes to showNotice, and a network failure goes to showError.
 * start must run before any callback fires, because all three callbacks read the view and
 * photoPath fields that it sets.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import android.graphics.Bitmap;

import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class PhotoPresenter {

    private static final String TAG = "d";

    private VerificationRequests photoRepository;
    private PhotoPresenter.View view;
    private String photoPath;

    public PhotoPresenter(VerificationRequests photoRepository) {
        this.photoRepository = photoRepository;
    }

    /**
     * Stores the view and path before requesting the load, so a callback that runs during
     * loadPicture already finds them. Calling start again replaces both, and any later callback
     * from an earlier load then uses the new values.
     */
    public void start(PhotoPresenter.View view, String photoPath) {
        this.view = view;
        this.photoPath = photoPath;
        photoRepository.loadPicture(photoPath, onPhotoReady, onPhotoError, onPhotoNetworkError);
    }

    private final Function1<Bitmap, Unit> onPhotoReady = new Function1<Bitmap, Unit>() {
        @Override
        public Unit invoke(Bitmap bitmap) {
            // Passes back the path held in the field, which is the one from the latest start call.
            view.showPhoto(bitmap, photoPath);
            return null;
        }
    };

    /**
     * A failed load is shown as a notice with the repository's message; the status code is ignored.
     */
    private final Function2<String, Integer, Unit> onPhotoError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            view.showNotice(errorMessage);
            return null;
        }
    };

    /**
     * On a network failure the view's showError receives the photo path, not an error message.
     */
    private final Function0<Unit> onPhotoNetworkError = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            view.showError(photoPath);
            return null;
        }
    };


    public interface View {
        void showPhoto(Bitmap photo, String path);
        void showError(String photoPath);
        void showNotice(String error);
    }
}
