/*
 * Registers the cards feature with the UI framework: CardActivity as the entry, intents that open
 * it on the list or on the form, and a settings item. Both intents target CardActivity, and only
 * the new_card extra decides which screen it starts on. The settings item appears only for a
 * signed-in user.
 */
package com.fensanix.features.cards.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.cards.ui.activity.CardActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.user.di.userComponent

/**
 * The saved payment cards: listed, added and removed.
 */
open class CardsUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = CardActivity::class.java

    /** Opens the card form straight away; the saved card comes back as "saved_card". */
    fun createAddCardIntent(context: Context): Intent =
        Intent(context, CardActivity::class.java).putExtra(CardActivity.EXTRA_NEW_CARD, true)

    /**
     * Without new_card the activity starts on the saved-cards list.
     */
    fun createManageCardsIntent(context: Context): Intent = Intent(context, CardActivity::class.java)

    /** Signed-in users reach their saved cards from the settings list. */
    override fun aboutItem(): List<AboutItem> =
        if (!context.userComponent().userRepository().isLoggedIn()) emptyList()
        else listOf(
            AboutItem(
                type = AboutItem.AboutItemType.Item,
                text = str(R.string.payment_method_settings_title),
                onClick = { it.context.startActivity(createManageCardsIntent(it.context)) }
            )
        )
}
