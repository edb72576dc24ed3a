/*
 * Subcomponent that hands out the What's new preferences and fills ReleasesActivity's injected
 * fields.
 */
package com.fensanix.features.whatsnew.di

import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences
import dagger.Subcomponent

@Subcomponent
interface WhatsNewComponent {
    fun preferences(): WhatsNewPreferences
    fun inject(instance: ReleasesActivity)
}
