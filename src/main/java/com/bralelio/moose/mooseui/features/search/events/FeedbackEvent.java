/*
 * Carries a message that SearchActivity.searchFeedbackSelected sends as a referral after logging
 * the tap.
 */
package com.bralelio.moose.mooseui.features.search.events;

public class FeedbackEvent {

    private final String message;

    public FeedbackEvent(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
