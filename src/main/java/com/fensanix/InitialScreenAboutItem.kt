/*
 * Offers the app's feature screens as choices for the start screen, shows the saved one as an
 * accented bold label and lets the user pick another in a single-choice dialog. invalidate and
 * onClick each build the same candidate list, so dialog indexes line up with stored names. That
 * list keeps only FeatureMenuItem navigation entries, sorted by order, with the feedback and
 * settings ids removed. The choice is kept under "initial_screen" as the activity's simpleName,
 * defaulting to the first candidate's. onClick reuses the preferences object set by invalidate, so
 * invalidate must run first.
 */
package com.fensanix

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str

class InitialScreenAboutItem : AboutItem(type = AboutItem.AboutItemType.Item), View.OnClickListener {

	private var preferences: SharedPreferences? = null

	init { listener = this }

	override fun invalidate(context: Context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context)
		title = str(R.string.start_screen_title)

		// Find current screen and display it on add info
		context.frameworkComponent().navigationItems()
			.filter { it.value is FeatureMenuItem }
			.toList()
			.map { Pair(it.first, it.second as FeatureMenuItem) }
			.sortedBy { it.second.order }
			.filter { it.first != R.id.menu_feedback && it.first != R.id.menu_settings }
			.toList()
			.takeIf { it.isNotEmpty() }
			?.let { it ->
				val currScreen = preferences!!.getString("initial_screen", it.first().second.activity!!.simpleName)
				// With no candidate whose activity matches the stored name this is -1, and the
				// label is left as it was.
				val currentPos = it.indexOfFirst { pair -> pair.second.activity?.simpleName == currScreen }
				if (currentPos > -1) {
					val menuStr = it
						.map { pair -> BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(str(pair.second.title)) }
						.toTypedArray()
					setCurrentScreen(context, menuStr[currentPos].toString())
				}
			}
	}

	private fun setCurrentScreen(context: Context, screenName: String) {
		val screenSpan = SpannableString(screenName)
		screenSpan.setSpan(ForegroundColorSpan(R.attr.alt_accent_primary.resolveColor(context)), 0, screenSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		screenSpan.setSpan(StyleSpan(Typeface.BOLD), 0, screenSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		additionalInfo = screenSpan
	}

	override fun onClick(v: View) {
		v.context.frameworkComponent().navigationItems()
			.filter { it.value is FeatureMenuItem }
			.toList()
			.map { Pair(it.first, it.second as FeatureMenuItem) }
			.sortedBy { it.second.order }
			.filter { it.first != R.id.menu_feedback && it.first != R.id.menu_settings }
			.toList()
			.takeIf { it.isNotEmpty() }
			?.let { it ->
				val currScreen = preferences!!.getString("initial_screen", it.first().second.activity!!.simpleName)
				// Is -1 when no candidate matches, and the dialog then opens with no option
				// checked.
				var currentPos = it.indexOfFirst { pair -> pair.second.activity?.simpleName == currScreen }
				if (currentPos < -1) currentPos = 0
				// If nothing was checked and nothing tapped it stays -1, and the done button's
				// check below saves nothing.
				var selectedPos = currentPos
				val menuStr = it.map { pair -> pair.second }
					.map { item -> BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(str(item.title)) }
					.toTypedArray()
				AlertDialog.Builder(v.context)
					.setTitle(R.string.start_screen_choose)
					.setSingleChoiceItems(menuStr, currentPos) { _: DialogInterface?, which: Int -> selectedPos = which }
					.setPositiveButton(R.string.start_screen_done) { _: DialogInterface?, _: Int ->
						if (selectedPos > -1) {
							// Stores the simpleName that later lookups here compare against to
							// find the current position.
							preferences!!
								.edit()
								.putString("initial_screen", it[selectedPos].second.activity?.simpleName)
								.apply()
							setCurrentScreen(v.context, menuStr[selectedPos].toString())
							Tracker.tappedChangeInitialScreen(v.context, menuStr[selectedPos]?.toString() ?: "")
							// Only an AboutActivity host is asked to refresh its items; other
							// hosts see just this item's updated label.
							if (v.context is AboutActivity) {
								(v.context as AboutActivity).refreshItems()
							}
						}
					}
					.show()
			}
	}
}
