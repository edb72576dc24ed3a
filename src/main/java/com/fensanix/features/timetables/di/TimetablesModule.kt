package com.fensanix.features.timetables.di

import dagger.Module

/**
 * The timetable screens need only the moose graph's bindings.
 */
@Module
class TimetablesModule
