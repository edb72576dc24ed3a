/*
 * Stores the signed-in user's access token, refresh token, email and id in a private
 * SharedPreferences file, through static methods that take a Context. saveSession reads the old
 * values, overwrites all four and commits, then reports each changed value to the static listener
 * and finally notifies AppConfig. clearSession removes all four keys. Token getters default to an
 * empty string, while email and id default to null.
 */
package com.bralelio.userapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bralelio.injection.AppConfig;

public final class UserSession {

    private static final String SHARED_PREFS_USER_API = "com.bralelio.puffin.userapi.shared_preferences";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_EMAIL = "user_email";

    /**
     * Single global listener that callers assign. When it is null, saveSession skips the change
     * callbacks but still notifies AppConfig.
     */
    public static UserSessionListener listener;

    private static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(SHARED_PREFS_USER_API, Context.MODE_PRIVATE);
    }

    private static Editor edit(final SharedPreferences preferences) {
        return preferences.edit();
    }

    public static String getAccessToken(final Context context) {
        return getPrefs(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static String getRefreshToken(final Context context) {
        return getPrefs(context).getString(KEY_REFRESH_TOKEN, "");
    }

    public static String getUserEmail(final Context context) {
        return getPrefs(context).getString(KEY_USER_EMAIL, null);
    }

    public static String getUserId(final Context context) {
        return getPrefs(context).getString(KEY_USER_ID, null);
    }

    public static void clearSession(final Context context) {
        final Editor editor = edit(getPrefs(context));
        editor.remove(KEY_ACCESS_TOKEN);
        editor.remove(KEY_REFRESH_TOKEN);
        editor.remove(KEY_USER_EMAIL);
        editor.remove(KEY_USER_ID);
        // commit blocks until the write finishes, unlike apply.
        editor.commit();
    }

    public static void saveSession(final Context context,
                                   final String accessToken, final String refreshToken,
                                   final String email, final String userId) {
        // The old values must be read before the commit, because the listener checks below compare
        // against them.
        final String oldAccessToken = getAccessToken(context);
        final String oldRefreshToken = getRefreshToken(context);
        final String oldEmail = getUserEmail(context);
        final String oldUserId = getUserId(context);

        final Editor editor = edit(getPrefs(context));
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.putString(KEY_REFRESH_TOKEN, refreshToken);
        editor.putString(KEY_USER_EMAIL, email);
        editor.putString(KEY_USER_ID, userId);
        editor.commit();

        if (listener != null) {
            // A null new id is stored but not reported. For example, old id "a" and new id "b"
            // fires onUserIdChanged("b"), while a new null fires nothing.
            if (userId != null && !userId.equals(oldUserId)) {
                listener.onUserIdChanged(userId);
            }
            // The old tokens default to an empty string, so the first save of non-empty tokens
            // reports both as changed.
            if (!oldAccessToken.equals(accessToken)) {
                listener.onAccessTokenChanged(accessToken);
            }
            if (!oldRefreshToken.equals(refreshToken)) {
                listener.onRefreshTokenChanged(refreshToken);
            }
            if (email != null && !email.equals(oldEmail)) {
                listener.onEmailChanged(email);
            }
        }

        // Runs whether or not a listener is set and whether or not anything changed.
        AppConfig.getInstance().onSessionUpdated();
    }
    public interface UserSessionListener {

        void onUserIdChanged(String newUserId);

        void onAccessTokenChanged(String newAccessToken);

        void onRefreshTokenChanged(String newRefreshToken);

        void onEmailChanged(String newEmail);
    }


}
