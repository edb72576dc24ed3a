package com.fensanix.framework.ui

/** The fragment's activity as the app's base activity (the [baseActivity] property, as a call). */
fun BaseFragment.getBaseActivity(): BaseActivity = baseActivity
