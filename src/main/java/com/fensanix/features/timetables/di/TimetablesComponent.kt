/*
 * Dagger subcomponent, scoped to FeatureScope and built from TimetablesModule, that supplies field
 * injection for the timetable activity and its table fragment.
 */
package com.fensanix.features.timetables.di

import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.features.timetables.ui.fragment.TimetableTableFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent(
    modules = [
        TimetablesModule::class,
    ],
)
interface TimetablesComponent {
    fun inject(activity: TimetableActivity)
    fun inject(fragment: TimetableTableFragment)
}
