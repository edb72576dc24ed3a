/*
 * On click, serializes the config currently held by ConfigLoader to indented JSON with Moshi and
 * shows it as the message of an alert dialog.
 */
package com.torvira

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.bralelio.config.Config
import com.bralelio.config.ConfigLoader
import com.bralelio.config.ConfigString
import com.bralelio.view.json.ArrayListJsonAdapter
import com.bralelio.view.json.ConfigStringJsonAdapter
import com.bralelio.view.json.LocalDateJsonAdapter
import org.joda.time.LocalDate

/**
 * Listener for dumping the current config to the UI as
 * a dialog.
 */
object ConfigDumpListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Moshi tries adapters in the order added, so the LocalDate and ConfigString adapters take
        // precedence and the reflective Kotlin factory handles everything else.
        val moshi = Moshi.Builder()
                .add(LocalDate::class.java, LocalDateJsonAdapter())
                .add(ConfigString::class.java, ConfigStringJsonAdapter())
                .add(ArrayListJsonAdapter.factory)
                .add(KotlinJsonAdapterFactory())
                .build()

        // Four-space indentation pretty-prints the JSON for reading in the dialog.
        val adapter = moshi.adapter(Config::class.java).indent("    ")

        // Config is read on every click, so the dump reflects the latest loaded version.
        val json = adapter.toJson(ConfigLoader.getInstance().config)

        AlertDialog.Builder(v.context)
                .setMessage(json)
                .show()
    }
}
