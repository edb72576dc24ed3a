package com.crashlytics.android.answers;

/** Stand-in for Answers' login event. */
public class LoginEvent {
    public boolean success;

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
