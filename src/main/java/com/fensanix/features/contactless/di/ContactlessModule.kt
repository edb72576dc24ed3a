package com.fensanix.features.contactless.di

import dagger.Module

/**
 * The contactless screens take everything they need from the ticketing graph.
 */
@Module
class ContactlessModule
