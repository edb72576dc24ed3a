package com.fensanix.framework

import android.content.Context

/** The application, as the framework's application. */
val Context.baseApplication: BaseFrameworkApplication
    get() = getBaseApplication()
