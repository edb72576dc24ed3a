package com.fensanix.features.cards.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.cards.ui.activity.CardActivity
import com.fensanix.framework.di.UiModule

/**
 * The saved payment cards: listed, added and removed.
 */
open class CardsUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = CardActivity::class.java

    /** Opens the card form straight away; the saved card comes back as "saved_card". */
    fun createAddCardIntent(context: Context): Intent =
        Intent(context, CardActivity::class.java).putExtra(CardActivity.EXTRA_NEW_CARD, true)

    fun createManageCardsIntent(context: Context): Intent = Intent(context, CardActivity::class.java)
}
