/*
 * Shows the saved night-mode choice as an accented bold label and lets the user change it in a
 * single-choice dialog. invalidate reads the "dark_mode" int from the default shared preferences
 * and turns it into a label. It also keeps the preferences object that onClick reuses, so
 * invalidate must run before the first click. Confirming the dialog stores the picked mode,
 * restarts the hosting activity from its own intent and reports the pick to Tracker.
 */
package com.fensanix

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str

class DarkThemeAboutItem : AboutItem(type = AboutItem.AboutItemType.Item), View.OnClickListener {

	/**
	 * Filled only by invalidate; onClick dereferences it with !!, so a click before any invalidate
	 * call would throw.
	 */
	private var preferences: SharedPreferences? = null

	init { listener = this }

	override fun invalidate(context: Context) {
		title = str(R.string.dark_mode_screen_choose)
		preferences = PreferenceManager.getDefaultSharedPreferences(context)
		val mode = preferences!!.getInt("dark_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
		// Any stored value other than the two matched modes, MODE_NIGHT_NO included, gets the off
		// label.
		val modeStr = when (mode) {
			AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> str(R.string.settings_system_default)
			AppCompatDelegate.MODE_NIGHT_YES -> str(R.string.settings_on)
			else -> str(R.string.settings_off)
		}
		val modeSpan = SpannableString(modeStr)
		modeSpan.setSpan(ForegroundColorSpan(R.attr.alt_accent_primary.resolveColor(context)), 0, modeSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		modeSpan.setSpan(StyleSpan(Typeface.BOLD), 0, modeSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		additionalInfo = modeSpan
	}

	override fun onClick(v: View) {
		// menuStr and menuInt are parallel arrays, so a dialog index maps straight to a mode, e.g.
		// index 1 gives the on label and MODE_NIGHT_YES.
		val menuStr = arrayOf(str(R.string.settings_system_default), str(R.string.settings_on), str(R.string.settings_off))
		val menuInt = intArrayOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO)
		val current = preferences!!.getInt("dark_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
		val currentPos = menuInt.indexOfFirst { it == current }
		var selectedPos = currentPos
		AlertDialog.Builder(v.context)
			.setTitle(R.string.dark_mode_screen_choose)
			.setSingleChoiceItems(menuStr, currentPos) { _: DialogInterface?, which: Int -> selectedPos = which }
			.setPositiveButton(R.string.start_screen_done) { _: DialogInterface?, _: Int ->
				invalidate(v.context)
				preferences!!
					.edit()
					.putInt("dark_mode", menuInt[selectedPos])
					.apply()
				// Finishing the activity and starting its own intent again, with no animation,
				// recreates the screen in place.
				val inIntent = (v.context as Activity).intent
				inIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				(v.context as Activity).finish()
				v.context.startActivity(inIntent)
				Tracker.tappedChangeTheme(v.context, menuStr[selectedPos].toString())
			}
			.show()
	}
}
