/*
 * Converts a Config to and from a JSON object, using one delegate adapter per property, each taken
 * from the supplied Moshi when the adapter is built. Reading walks the object's keys and matches
 * each one by index against a fixed name table. It hands the value to the matching delegate and
 * keeps the result in a local, and unknown keys are skipped. Once the object ends, the six
 * required properties must all be present, while changelog, initialRelease and version fall back
 * to Config's own constructor defaults. Writing emits all nine properties in one fixed order.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  /**
   * Indices here are the branch numbers in fromJson's when: selectName returns 0 for "api" through
   * 8 for "version", and -1 for any other name. Reordering or inserting a name therefore means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("api", "centre", "boundingBox",
      "features", "modules", "tokens", "changelog", "initialRelease", "version")

  private val configApiAdapter: JsonAdapter<ConfigApi> = moshi.adapter(ConfigApi::class.java,
      emptySet(), "api")

  private val configCentreAdapter: JsonAdapter<ConfigCentre> =
      moshi.adapter(ConfigCentre::class.java, emptySet(), "centre")

  private val configBoundingBoxAdapter: JsonAdapter<ConfigBoundingBox> =
      moshi.adapter(ConfigBoundingBox::class.java, emptySet(), "boundingBox")

  private val configFeaturesAdapter: JsonAdapter<ConfigFeatures> =
      moshi.adapter(ConfigFeatures::class.java, emptySet(), "features")

  private val configModulesAdapter: JsonAdapter<ConfigModules> =
      moshi.adapter(ConfigModules::class.java, emptySet(), "modules")

  private val configTokensAdapter: JsonAdapter<ConfigTokens> =
      moshi.adapter(ConfigTokens::class.java, emptySet(), "tokens")

  /**
   * Reads changelog as an object whose values are objects of boolean flags, such as {"a": {"b":
   * true}}; the inner value type is the boxed Boolean because a parameterized type needs object
   * types as arguments.
   */
  private val mapOfStringMapOfStringNullableBooleanAdapter: JsonAdapter<Map<String, Map<String, Boolean>>>
      = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Boolean::class.javaObjectType)), emptySet(), "changelog")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "initialRelease")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  /**
   * Each local stays null until its key is seen, and if a key appears twice the later value
   * overwrites the earlier one. A key present with a JSON null throws at once for every property,
   * the optional ones included.
   */
  override fun fromJson(reader: JsonReader): Config {
    var api: ConfigApi? = null
    var centre: ConfigCentre? = null
    var box: ConfigBoundingBox? = null
    var features: ConfigFeatures? = null
    var modules: ConfigModules? = null
    var tokens: ConfigTokens? = null
    var map: Map<String, Map<String, Boolean>>? = null
    var s: String? = null
    var integer: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          api = configApiAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'api' was null at ${reader.path}")
        }
        1 -> {
          centre = configCentreAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'centre' was null at ${reader.path}")
        }
        2 -> {
          box = configBoundingBoxAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'boundingBox' was null at ${reader.path}")
        }
        3 -> {
          features = configFeaturesAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'features' was null at ${reader.path}")
        }
        4 -> {
          modules = configModulesAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'modules' was null at ${reader.path}")
        }
        5 -> {
          tokens = configTokensAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'tokens' was null at ${reader.path}")
        }
        6 -> {
          map = mapOfStringMapOfStringNullableBooleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'changelog' was null at ${reader.path}")
        }
        7 -> {
          s = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'initialRelease' was null at ${reader.path}")
        }
        8 -> {
          integer = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        }

        -1 -> {
          // An unknown name is consumed together with its whole value, nested objects included, so
          // the loop stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This first instance checks that the six required properties were read, throwing with the
    // reader path if any is missing. It also supplies the constructor defaults of the three
    // optional properties to the instance returned below.
    var result = com.bralelio.config.Config(
        api = api ?: throw JsonDataException("Required property 'api' missing at ${reader.path}"),
        centre = centre ?: throw JsonDataException("Required property 'centre' missing at ${reader.path}"),
        boundingBox = box ?: throw JsonDataException("Required property 'boundingBox' missing at ${reader.path}"),
        features = features ?: throw JsonDataException("Required property 'features' missing at ${reader.path}"),
        modules = modules ?: throw JsonDataException("Required property 'modules' missing at ${reader.path}"),
        tokens = tokens ?: throw JsonDataException("Required property 'tokens' missing at ${reader.path}")
    )
    // Optional properties take the parsed value when present and otherwise the default from
    // result: JSON without "version" yields result.version, while "version": 7 yields 7.
    return com.bralelio.config.Config(
        api = api,
        centre = centre,
        boundingBox = box,
        features = features,
        modules = modules,
        tokens = tokens,
        changelog = map ?: result.changelog,
        initialRelease = s ?: result.initialRelease,
        version = integer ?: result.version
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, and every property is written,
   * optional ones included, in the order of the name table.
   */
  override fun toJson(writer: JsonWriter, value: Config?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("api")
    this.configApiAdapter.toJson(writer, value.api)
    writer.name("centre")
    this.configCentreAdapter.toJson(writer, value.centre)
    writer.name("boundingBox")
    this.configBoundingBoxAdapter.toJson(writer, value.boundingBox)
    writer.name("features")
    this.configFeaturesAdapter.toJson(writer, value.features)
    writer.name("modules")
    this.configModulesAdapter.toJson(writer, value.modules)
    writer.name("tokens")
    this.configTokensAdapter.toJson(writer, value.tokens)
    writer.name("changelog")
    this.mapOfStringMapOfStringNullableBooleanAdapter.toJson(writer, value.changelog)
    writer.name("initialRelease")
    this.stringAdapter.toJson(writer, value.initialRelease)
    writer.name("version")
    this.intAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Config)"
  }
}
