/*
 * Dagger subcomponent in the feature scope that fills the @Inject fields of the card activity and
 * of its list and add-card fragments, each through its own inject overload.
 */
package com.fensanix.features.cards.di

import com.fensanix.features.cards.ui.activity.CardActivity
import com.fensanix.features.cards.ui.fragment.AddCardFragment
import com.fensanix.features.cards.ui.fragment.ManageCardListFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface CardsComponent {
    fun inject(activity: CardActivity)
    fun inject(fragment: ManageCardListFragment)
    fun inject(fragment: AddCardFragment)
}
