/*
 * Drives the verification screen. attach fetches the current ticketing user; if that user has an
 * image URL, the picture is loaded and sent to the View, and otherwise the View is told the user
 * is missing. verifyUser runs the same picture step for a user the caller already holds. The
 * callbacks are fields that read the view field when invoked, so they report to whichever View was
 * set last. detach releases both repositories.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import android.content.Context;
import android.graphics.Bitmap;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;
import com.bralelio.puffin.mobileticketingapi.models.users.current.TicketingUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class VerificationPresenter {

    private static final String TAG = "a";

    /**
     * These public fields are filled by VerificationPresenterInjector and must be set before
     * attach or verifyUser is called.
     */
    public Context context;
    public VerificationRequests photoRepository;
    public TicketingRepository ticketingRepository;

    private View view;

    void attach(View view) {
        this.view = view;

        // The third callback leads to showDone, the same as the picture load's third callback.
        ticketingRepository.fetchTicketingUser(onUserLoaded, onVerifyFailed, onVerifyDone);
    }

    void detach() {
        ticketingRepository.dispose();
        // Releases both repositories; the view field is left as it is.
        photoRepository.clear();
    }

    void verifyUser(View view, TicketingUser ticketingUser) {
        this.view = view;

        // Same check as onUserLoaded: a user with no image URL ends at showMissingUser, and no
        // picture is requested.
        if (ticketingUser.getCurrentImageUrl() == null) {
            view.showMissingUser();
            return;
        }
        photoRepository.loadPicture(ticketingUser.getCurrentImageUrl(), onPhotoLoaded,
                onPhotoFailed, onPhotoDone);
    }

    private final Function1<TicketingUser, Unit> onUserLoaded = new Function1<TicketingUser, Unit>() {
        @Override
        public Unit invoke(TicketingUser ticketingUser) {
            if (ticketingUser.getCurrentImageUrl() == null) {
                view.showMissingUser();
                return null;
            }
            photoRepository.loadPicture(ticketingUser.getCurrentImageUrl(), onPhotoLoaded, onPhotoFailed, onPhotoDone);
            return null;
        }
    };

    /**
     * Only the message is shown; the status code is ignored.
     */
    private final Function2<String, Integer, Unit> onVerifyFailed = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            view.showError(errorMessage);
            return null;
        }
    };

    private final Function0<Unit> onVerifyDone = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            view.showDone();
            return null;
        }
    };

    private final Function1<Bitmap, Unit> onPhotoLoaded = new Function1<Bitmap, Unit>() {
        @Override
        public Unit invoke(Bitmap bitmap) {
            view.showPhoto(bitmap);
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onPhotoFailed = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            // Picture failures reach the same showError as user-fetch failures, so the View cannot
            // tell them apart.
            view.showError(errorMessage);
            return null;
        }
    };

    private final Function0<Unit> onPhotoDone = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            view.showDone();
            return null;
        }
    };

    interface View {
        void showPhoto(Bitmap photo);
        void showError(String error);
        void showDone();
        void showMissingUser();
    }
}
