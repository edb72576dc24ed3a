/*
 * Provides the departure board's service and list adapter, each kept once per component because
 * both are feature-scoped.
 */
package com.fensanix.features.departureboard.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.departures.DeparturesApiService
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import data.mock.api.MockDeparturesApi
import data.mock.impl.MockApiImpl

@Module
open class DeparturesModule {

    /**
     * The mock flag is read when the service is first provided within a component; flipping it
     * later has no effect there until a new component is built.
     */
    @HalApi
    @Provides
    @FeatureScope
    fun providesDeparturesApiService(@HalApi retrofit: Retrofit): DeparturesApiService =
        if (MockApiImpl.enabled) MockDeparturesApi() else retrofit.create(DeparturesApiService::class.java)

    @Provides
    @FeatureScope
    fun providesDepartureBoardAdapter(
        @AppContext context: Context,
        feedbackPrefs: FeedbackPromptPreferences
    ): DepartureBoardAdapter = DepartureBoardAdapter(context, feedbackPrefs)
}
