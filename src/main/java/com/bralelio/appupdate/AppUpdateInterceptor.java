/*
 * Checks every HTTP response passing through an OkHttp client for app-update signals. On a
 * successful response, it reads the update header, picks the GOOGLE store URL and posts a
 * notification at most once every seven days, tracking the last time in shared preferences. On a
 * failed response, it buffers the body, tries to parse it as a forced-update response and, if it
 * matches, starts ForcedUpdateActivity. It then hands back a rebuilt body, because reading the
 * original used it up.
 */
package com.bralelio.appupdate;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.bralelio.android.baseapi.R;
import com.bralelio.android.baseapi.adapters.MoshiFactory;
import com.bralelio.appupdate.models.AppUpdateLocation;
import com.bralelio.appupdate.models.DistributionPlatform;
import com.bralelio.appupdate.models.ForcedUpdateResponse;
import com.bralelio.ui.NotificationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Interceptor for intercepting app update calls from an HTTP client.
 *
 * As the update header may contain multiple update URL's it will
 * try to get the update URL where market = GOOGLE.
 */
public final class AppUpdateInterceptor implements Interceptor {

    private static final String TAG = "a";

    /**
     * The only market accepted when choosing among several update URLs.
     */
    private static final DistributionPlatform googleMarket = DistributionPlatform.GOOGLE;

    /**
     * Used to start activities, post notifications and open preferences. Held for the
     * interceptor's lifetime.
     */
    private final Context context;
    private final int smallIcon;

    public AppUpdateInterceptor(Context context, int smallIcon) {
        this.context = context;
        this.smallIcon = smallIcon;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // Successful responses are returned unchanged. Only their headers are inspected.
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            handleUpdateHeader(response);
            return response;
        }

        // The whole error body is read into memory, which consumes the original stream. That is
        // why a new body must be built below.
        Buffer source = new Buffer();
        source.writeAll(response.body().source());

        // Runs before the body is rebuilt. It reads a clone, so the buffer still holds every byte
        // for readByteArray.
        showForcedUpdateIfNeeded(source);

        // The rebuilt body keeps the response's "Content-type" header, or uses "application/json"
        // when there is none.
        ResponseBody responseBody = ResponseBody.create(
                MediaType.parse(
                        response.header("Content-type", "application/json")
                ),
                source.readByteArray()
        );
        return response.newBuilder().body(responseBody).build();
    }

    private void handleUpdateHeader(Response response) {
        // Expected as comma-separated entries, each a URL followed by ";market=NAME".
        String locationList = response.header("x-client-update-available", null);
        if (locationList != null) {
            String locationUrl = pickUpdateUrl(locationList);

            if (locationUrl != null) {
                showUpdateNotificationIfDue(locationUrl);
            }
        }
    }

    private String pickUpdateUrl(String locationList) {
        // A value with no comma is used unchanged as the URL, without market parsing.
        if (locationList.contains(",")) {
            return pickLocationUrl(locationList);
        }

        return locationList;
    }

    private String pickLocationUrl(String locations) {
        String[] locationStrings = locations.split(",");
        List<AppUpdateLocation> appUpdateLocations = parseLocations(locationStrings);
        return findUrlForMarket(appUpdateLocations);
    }

    private void showForcedUpdateIfNeeded(Buffer source) {
        ForcedUpdateResponse forcedUpdateResponse = parseForcedUpdateResponse(source);
        // Null means the body could not be parsed as JSON into ForcedUpdateResponse.
        if (forcedUpdateResponse == null) {
            return;
        }

        boolean forcedUpdateNeeded = forcedUpdateResponse != null
                && forcedUpdateResponse.getReference() == 40000;

        // Only reference 40000 triggers the forced update. Any other error response passes through
        // untouched.
        if (forcedUpdateNeeded) {
            // This can be null when no GOOGLE location is listed. The activity still opens, but
            // its button then does nothing.
            String url = findUrlForMarket(forcedUpdateResponse.getUpdateLocations());
            Intent intent = ForcedUpdateActivity.createIntent(context, url);
            // Started from this context, which may not be an activity. createIntent adds
            // FLAG_ACTIVITY_NEW_TASK, which that requires.
            context.startActivity(intent);
        }
    }

    private ForcedUpdateResponse parseForcedUpdateResponse(Buffer source) {
        try {
            // A new Moshi instance with the shared adapters is built on each error response.
            JsonAdapter<ForcedUpdateResponse> adapter =
                    MoshiFactory.addAdapters(new Moshi.Builder())
                            .build()
                            .adapter(ForcedUpdateResponse.class);

            // The clone leaves the original buffer unread, for the body rebuilt in intercept. Any
            // parse failure, such as an HTML error page, returns null instead of throwing.
            return adapter.fromJson(source.clone().readUtf8());
        } catch (Exception e) {
            return null;
        }
    }

    private void showUpdateNotificationIfDue(String updateUrl) {
        if (shouldShowUpdateDialog()) {
            showUpdateNotification(updateUrl);
            // The time is saved only after showing, so the seven-day wait starts from the last
            // notification actually posted.
            saveDialogShownTime();
        }
    }

    private void showUpdateNotification(String url) {

        // "update_channel" must match the channel id that AppUpdateNotificationChannel creates on
        // Android O and later.
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context, "update_channel")
                .setSmallIcon(smallIcon)
                .setContentTitle(context.getString(R.string.app_update_notification_title_default))
                .setAutoCancel(true)
                .setColor(Color.WHITE)
                .setLights(
                        ContextCompat.getColor(context, R.color.app_update_notification_lights_colour_default),
                        500,
                        1500
                )
                .setContentText(context.getString(R.string.app_update_notification_short_text_default))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.app_update_notification_big_text_default)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        // Tapping opens the update URL in whatever app handles ACTION_VIEW for it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE
        );

        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // A fixed id, so a later update notification replaces the earlier one instead of stacking.
        NotificationHelper.showNotification(context, 965236, notification);
    }

    private List<AppUpdateLocation> parseLocations(String[] locations) {
        List<AppUpdateLocation> appUpdateLocations = new ArrayList<>();

        for (String locationUrl : locations) {
            // Example: "u1;market=GOOGLE" splits into "u1" and "market=GOOGLE". Stripping
            // "market=" and trimming leaves "GOOGLE", which valueOf matches.
            String[] locationParts = locationUrl.split(";");

            // Entries without exactly one ';' are skipped, as are entries whose market name does
            // not match a constant exactly, case included.
            if (locationParts.length == 2) {
                String platformString = locationParts[1];
                platformString = platformString.replace("market=", "").trim();
                // Entries whose market name is not a DistributionPlatform constant are skipped.
                DistributionPlatform platform;
                try {
                    platform = DistributionPlatform.valueOf(platformString);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                String url = locationParts[0];

                appUpdateLocations.add(new AppUpdateLocation(platform, url));
            }
        }

        return appUpdateLocations;
    }

    /**
     * Returns the first GOOGLE entry in list order, or null when there is none.
     */
    private String findUrlForMarket(List<AppUpdateLocation> updateLocations) {
        for (AppUpdateLocation updateLocation : updateLocations) {
            if (updateLocation.getPlatform() == googleMarket) {
                return updateLocation.getUrl();
            }
        }

        return null;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("notification_preferences", Context.MODE_PRIVATE);
    }

    private boolean shouldShowUpdateDialog() {
        // An empty default means no notification has been recorded, so the first one is always
        // due.
        String dialogShownTime = getPreferences().getString("dialog_last_shown", "");
        if ("".equals(dialogShownTime)) {
            return true;
        }

        // Counts whole days from the stored ISO time to now. Shown 6 days 23 hours ago gives 6, so
        // not due yet. Shown 7 days ago gives 7, so due.
        return Days.daysBetween(new DateTime(dialogShownTime), new DateTime()).getDays() >= 7;
    }

    private void saveDialogShownTime() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // DateTime.toString writes ISO 8601, which the DateTime constructor in
        // shouldShowUpdateDialog parses back.
        editor.putString("dialog_last_shown", new DateTime().toString());
        editor.apply();
    }
}
