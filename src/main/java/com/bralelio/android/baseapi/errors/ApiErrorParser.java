/*
 * Extracts a readable string from a failed Retrofit call by reading the HTTP error body and
 * decoding it with Moshi into one of three error models, then returning one field of that model.
 * Each public method goes through readErrorBody and returns null on every failure: a non-HTTP
 * throwable, a missing or empty body, an unreadable body, malformed JSON, or a JSON null.
 */
package com.bralelio.android.baseapi.errors;

import okhttp3.ResponseBody;

import com.squareup.moshi.Moshi;
import com.bralelio.android.baseapi.adapters.MoshiFactory;

import retrofit2.HttpException;

import java.io.IOException;

/**
 * Parses known API error formats
 */
@SuppressWarnings("unused")
public final class ApiErrorParser {

    public static String getMessageFromError(Throwable throwable) {
        String errorBody = readErrorBody(throwable);
        if (errorBody == null) return null;

        // A new Moshi with the project adapters is built on each call, and nothing is cached
        // between calls.
        Moshi moshi = MoshiFactory.addAdapters(new Moshi.Builder()).build();

        PassengerErrorResponse json;
        try {
            json = moshi.adapter(PassengerErrorResponse.class).fromJson(errorBody);
        } catch (Exception e) {
            return null;
        }

        // fromJson returns null when the body is the JSON literal null, so this check keeps the
        // getter from being called on null.
        if (json == null) return null;

        return json.getDetail();
    }

    public static String getDetailFromError(Throwable throwable) {
        String errorBody = readErrorBody(throwable);
        if (errorBody == null) return null;

        Moshi moshi = MoshiFactory.addAdapters(new Moshi.Builder()).build();

        PassengerOAuthErrorResponse jsonOAuth;
        try {
            jsonOAuth = moshi.adapter(PassengerOAuthErrorResponse.class).fromJson(errorBody);
        } catch (Exception e) {
            return null;
        }

        if (jsonOAuth == null) return null;

        return jsonOAuth.getErrorDescription();
    }

    /**
     * Parses the body as a PassengerOAuthMessageResponse, so the returned "code" is that object's message field.
     */
    public static String getCodeFromError(Throwable throwable) {
        String errorBody = readErrorBody(throwable);
        if (errorBody == null) return null;

        Moshi moshi = MoshiFactory.addAdapters(new Moshi.Builder()).build();

        PassengerOAuthMessageResponse json;
        try {
            json = moshi.adapter(PassengerOAuthMessageResponse.class).fromJson(errorBody);
        } catch (Exception e) {
            return null;
        }

        if (json == null) return null;

        return json.getMessage();
    }

    /** Read response body from exception if there is one */
    private static String readErrorBody(Throwable throwable) {
        // Only HttpExceptions carry an HTTP response; every other throwable has no body to
        // read.
        if (!(throwable instanceof HttpException)) return null;
        ResponseBody body = ((HttpException) throwable).response().errorBody();

        if (body == null) return null;

        String errorBody;
        try {
            // OkHttp bodies can be consumed only once, so call only one of the public methods for
            // a given exception.
            errorBody = body.string();
        } catch (IOException e) {
            return null;
        }

        // An empty body counts as no body, so callers get null rather than an empty string.
        if (errorBody == null || errorBody.isEmpty()) return null;

        return errorBody;
    }

}
