package com.bralelio.framework

/** The progress dialog under the name the ticketing screens give it. */
typealias CustomProgressDialog = com.bralelio.ui.ProgressDialog
