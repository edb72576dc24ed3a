package com.torvira

import android.annotation.SuppressLint

/**
 * The operator's layer over the passenger app: the launcher hands it to the module starters.
 */
@SuppressLint("Registered")
open class BaseOperatorApplication : PassengerApplication()
