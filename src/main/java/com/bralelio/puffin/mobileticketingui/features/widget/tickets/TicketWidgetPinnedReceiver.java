/*
 * Receives the broadcast sent once a ticket widget has been pinned and asks for all ticket widgets
 * to be refreshed.
 */
package com.bralelio.puffin.mobileticketingui.features.widget.tickets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the callback after a pinned ticket widget is added: the widgets are redrawn with the
 * saved tickets.
 */
public class TicketWidgetPinnedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are not read, so any delivery triggers the same refresh.
		TicketWidgetUtils.requestUpdate(context);
	}
}
