/*
 * Hosts the cards navigation graph. onCreate builds it with cardsGraph from the new_card flag and
 * passes the intent's extras to its start screen. The cards component fills viewModelFactory
 * through injector, and the activity-scoped CardViewModel is then built from that factory.
 */
package com.fensanix.features.cards.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import com.fensanix.features.cards.ui.viewmodel.CardViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.ActivityCardBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.navigation.cardsGraph
import javax.inject.Inject

/**
 * Holds the saved-cards list and the card form. Opened with "new_card" it starts on the form and
 * hands the saved card back to the caller.
 */
class CardActivity : BaseActivity() {

    companion object {
        const val EXTRA_NEW_CARD = "new_card"
    }

    override val injector: (Context) -> Unit = { puffinComponent().cardsComponent().inject(this) }

    override val binding: ActivityCardBinding by ViewBindingPropertyDelegate(ActivityCardBinding::inflate)

    @Inject
    internal lateinit var viewModelFactory: CardViewModel.Factory

    /** Shared with both fragments, which take it from this activity. */
    private val viewModel: CardViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewState forces the lazy view model to be built here, from this activity's
        // factory, before the graph's fragments start and ask for it.
        viewModel.viewState
        // A missing new_card reads as false, which starts on the list. The intent's extras become
        // the start screen's arguments.
        navHostFragment.navController.run { setGraph(cardsGraph(intent.getBooleanExtra(EXTRA_NEW_CARD, false)), intent.extras) }
    }

    override fun bindUi() {
        displayUp = true
    }
}
