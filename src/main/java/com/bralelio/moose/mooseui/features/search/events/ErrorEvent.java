/*
 * Carries an error message, which may be null, that SearchActivity.otherError shows in a snackbar.
 */
package com.bralelio.moose.mooseui.features.search.events;

public class ErrorEvent {

    private final String message;

    public ErrorEvent(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
