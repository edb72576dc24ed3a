/*
 * Base for line providers, where every hook defaults to doing nothing or returning false or an
 * empty list, and toggleCallback lets subclasses report a Boolean state.
 */
package com.fensanix.features.explore.api.provider

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.lines.Line
import kotlinx.coroutines.CoroutineScope

abstract class LinesProvider {
    open fun provideUi(container: View) {}
    open fun isNotEmpty(): Boolean = false
    open fun loadLines(scope: CoroutineScope) {}
    open fun provideLines(): ArrayList<Line> = arrayListOf()
    open fun displayDialog(activity: AppCompatActivity) {}

    var toggleCallback: (Boolean) -> Unit = {}
}
