// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher).
package com.firebase.jobdispatcher;

/**
 * Only getTag here; the library's JobParameters also gives the service, extras, trigger and
 * constraints.
 */
public interface JobParameters {
    String getTag();
}
