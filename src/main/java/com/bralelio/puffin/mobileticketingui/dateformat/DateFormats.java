/*
 * Shared US-locale SimpleDateFormat patterns for times, day-first dates and a combined
 * time-and-date form.
 */
package com.bralelio.puffin.mobileticketingui.dateformat;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SimpleDateFormat is not synchronized, so threads must not use one shared instance at once.
 */
public final class DateFormats {
    public static final SimpleDateFormat timeFormat      = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat      = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public static final SimpleDateFormat dateTimeFormat  = new SimpleDateFormat("h:mm a 'on' dd/MM/yyyy", Locale.US);
    public static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);
}
