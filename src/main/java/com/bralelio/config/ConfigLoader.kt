/*
 * Keeps the app's configuration in memory as a bundled default plus an optional newer override,
 * and moves configs between JSON and disk. loadDefaults must run first, because default may be set
 * only once and reading config or default before then throws. load and save use files in the app's
 * files directory, and load replaces the current config only with a higher version.
 */
package com.bralelio.config

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.bralelio.util.BoolUtils
import com.bralelio.util.LazySingleton
import com.bralelio.view.json.ArrayListJsonAdapter
import com.bralelio.view.json.ConfigBooleanJsonAdapter
import com.bralelio.view.json.ConfigStringJsonAdapter
import com.bralelio.view.json.LocalDateJsonAdapter
import okio.buffer
import okio.source
import org.joda.time.LocalDate
import java.io.File

class ConfigLoader {

  companion object : LazySingleton<ConfigLoader>({ ConfigLoader() }) {
    @JvmStatic
    override fun getInstance(): ConfigLoader {
      return super.getInstance()
    }
  }

  private var _default: Config? = null
  private var _config: Config? = null
  /**
   * Custom adapters are added before KotlinJsonAdapterFactory, and Moshi consults them in the
   * order added, so they take precedence over the reflective one. Booleans of both primitive and
   * boxed type go through ConfigBooleanJsonAdapter.
   */
  private val moshi: Moshi by lazy {
    val builder = Moshi.Builder()
    builder.add(LocalDate::class.java, LocalDateJsonAdapter())
    builder.add(ConfigString::class.java, ConfigStringJsonAdapter())
    builder.add(Boolean::class.javaPrimitiveType!!, ConfigBooleanJsonAdapter())
    builder.add(Boolean::class.javaObjectType, ConfigBooleanJsonAdapter())
    builder.add(ArrayListJsonAdapter.factory)
    builder.add(KotlinJsonAdapterFactory())
    builder.build()
  }

  var default: Config
    get() {
      return _default ?: throw IllegalStateException("No config has been loaded!")
    }
    set(value) {
      if (_default != null) {
        throw IllegalStateException("Default config has already been set!")
      }
      this._default = value
    }

  var config: Config
    get() {
      return _config ?: default
    }
    set(value) {
      _config = value
    }

  fun loadDefaults(context: Context) {
    val inputStream = context.assets.open("config.json")
    // If parsing yields null, default stays unset and later reads of default or config throw.
    moshi.adapter(Config::class.java).fromJson(inputStream.source().buffer())?.let {
      default = it
    }
  }

  fun load(context: Context, version: Int = -1) {
    // When stringIf yields null, the name becomes config-5.json for version 5; save writes both
    // config.json and config-<version>.json.
    val versionSuffix = BoolUtils.stringIf(version == -1, "") ?: "-$version"
    val configFile = File(context.filesDir, "config$versionSuffix.json")
    if (configFile.exists()) {
      val string = configFile.readText()
      try {
        moshi.adapter(Config::class.java).fromJson(string)?.let {
          // Reading config here sits inside the try, so a missing default is printed like a parse
          // error instead of propagating.
          if (it.version > config.version) {
            config = it
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun save(context: Context, newConfig: Config, set: Boolean = false) {
    val string = moshi.adapter(Config::class.java).toJson(newConfig)
    // Both files are overwritten, and the in-memory config changes only when set is true.
    val configFile = File(context.filesDir, "config.json").also { it.writeText(string) }
    File(context.filesDir, "config-${newConfig.version}.json").also { it.writeText(string) }
    if (set) {
      config = newConfig
    }
  }

}
