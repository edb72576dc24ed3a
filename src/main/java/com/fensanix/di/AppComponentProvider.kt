package com.fensanix.di

import com.fensanix.BaseOperatorApplication
import com.fensanix.framework.BaseFrameworkApplication

/**
 * The application's component; throws until the application has built it.
 */
fun Any.appComponent(): AppComponent = (BaseFrameworkApplication.appContext as BaseOperatorApplication).appComponent
