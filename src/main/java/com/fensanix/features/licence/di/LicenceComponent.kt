/*
 * Declares a Dagger subcomponent with no provision or injection methods.
 */
package com.fensanix.features.licence.di

import dagger.Subcomponent

@Subcomponent
interface LicenceComponent
