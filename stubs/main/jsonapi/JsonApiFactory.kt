/*
 * Stand-in for the JSON:API library (see Annotations.kt): reads JSON:API documents into the
 * program's resource classes. A resource's id, attributes, links and relationships go to the
 * primary-constructor parameters of its class; related resources are looked up in "included".
 * Writing documents is not needed by the program and not supported.
 */
package jsonapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * Relationships resolve only to resources found in "included": missing ones are dropped from a
 * to-many list and leave a to-one without a value, and past the fifth level of nesting (depth
 * above 4 in related) a relationship reads as absent, so a cycle such as A to B to A stops there
 * instead of recursing. A value that is absent, or null for a non-nullable parameter, falls back
 * to the parameter's default, then to null if the type allows it, else throws
 * IllegalArgumentException naming class and parameter. A parameter named id takes the resource id
 * unless an attribute is also called id.
 */
class JsonApiFactory private constructor(private val types: List<Class<*>>) : JsonAdapter.Factory {

    class Builder {
        private val types = ArrayList<Class<*>>()

        fun addTypes(types: List<Class<*>>): Builder = apply { this.types += types }

        fun build(): JsonApiFactory = JsonApiFactory(types)
    }

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != Document::class.java) return null
        val dataType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: Any::class.java
        return DocumentAdapter(dataType, types, moshi)
    }

    private class DocumentAdapter(
        private val dataType: Type,
        private val types: List<Class<*>>,
        private val moshi: Moshi
    ) : JsonAdapter<Document<Any>>() {

        override fun fromJson(reader: JsonReader): Document<Any>? {
            val json = reader.readJsonValue() as? Map<*, *> ?: return null
            val included = (json["included"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            val reading = Reading(moshi, included)
            // The resource classes reachable from the data type name the types "included" may hold.
            val elementType = if (Types.getRawType(dataType) == List::class.java) {
                (dataType as ParameterizedType).actualTypeArguments[0]
            } else dataType
            (types + Types.getRawType(elementType)).forEach { reading.register(it) }

            val data: Any? = when (val raw = json["data"]) {
                is List<*> -> raw.filterIsInstance<Map<*, *>>().mapNotNull { reading.resource(it, Types.getRawType(elementType)) }
                is Map<*, *> -> reading.resource(raw, Types.getRawType(elementType))
                else -> null
            }
            val includedObjects = included.mapNotNull { raw ->
                reading.classOf(raw["type"] as? String)?.let { reading.resource(raw, it) }
            }
            return Document(data, includedObjects, Links.from(json["links"]))
        }

        override fun toJson(writer: JsonWriter, value: Document<Any>?) =
            throw UnsupportedOperationException("JSON:API documents are only read")
    }

    private class Reading(private val moshi: Moshi, private val included: List<Map<*, *>>) {
        private val classes = HashMap<String, Class<*>>()

        fun register(cls: Class<*>) {
            val type = cls.getAnnotation(Resource::class.java)?.type ?: return
            if (classes.put(type, cls) != null) return
            cls.kotlin.primaryConstructor?.parameters?.forEach { parameter ->
                if (parameter.findAnnotation<ToMany>() != null || parameter.findAnnotation<ToOne>() != null) {
                    register(elementClass(parameter))
                }
            }
        }

        fun classOf(type: String?): Class<*>? = type?.let { classes[it] }

        fun resource(raw: Map<*, *>, cls: Class<*>, depth: Int = 0): Any? {
            val constructor = (cls.kotlin as KClass<*>).primaryConstructor ?: return null
            val attributes = raw["attributes"] as? Map<*, *> ?: emptyMap<Any, Any>()
            val relationships = raw["relationships"] as? Map<*, *> ?: emptyMap<Any, Any>()
            val arguments = HashMap<KParameter, Any?>()
            constructor.parameters.forEach { parameter ->
                val toMany = parameter.findAnnotation<ToMany>()
                val toOne = parameter.findAnnotation<ToOne>()
                val value: Any? = when {
                    parameter.findAnnotation<Id>() != null || parameter.findAnnotation<ResourceId>() != null ||
                        (parameter.name == "id" && "id" !in attributes) -> raw["id"]?.toString()
                    parameter.findAnnotation<LinksObject>() != null || parameter.type.classifier == Links::class ->
                        Links.from(raw["links"])
                    toMany != null -> related(relationships, toMany.name, depth)
                        ?.mapNotNull { resource(it, elementClass(parameter), depth + 1) }
                    toOne != null -> related(relationships, toOne.name, depth)
                        ?.firstOrNull()?.let { resource(it, elementClass(parameter), depth + 1) }
                    parameter.name in attributes ->
                        moshi.adapter<Any>(parameter.type.javaType).fromJsonValue(attributes[parameter.name])
                    else -> Missing
                }
                when {
                    value !== Missing && (value != null || parameter.type.isMarkedNullable) -> arguments[parameter] = value
                    parameter.isOptional -> Unit
                    parameter.type.isMarkedNullable -> arguments[parameter] = null
                    else -> throw IllegalArgumentException("${cls.simpleName}: no value for ${parameter.name}")
                }
            }
            return constructor.callBy(arguments)
        }

        /**
         * The included resources a relationship points at; those not sent are left out. Deep
         * relationship chains stop after a few levels, so cyclic data cannot loop.
         */
        private fun related(relationships: Map<*, *>, name: String, depth: Int): List<Map<*, *>>? {
            if (depth > 4) return null
            val linkage = (relationships[name] as? Map<*, *>)?.get("data") ?: return null
            val identifiers = (linkage as? List<*> ?: listOf(linkage)).filterIsInstance<Map<*, *>>()
            return identifiers.mapNotNull { identifier ->
                included.firstOrNull { it["type"] == identifier["type"] && it["id"] == identifier["id"] }
            }
        }

        private fun elementClass(parameter: KParameter): Class<*> {
            val type = parameter.type.javaType
            val element = if (type is ParameterizedType) type.actualTypeArguments[0] else type
            return Types.getRawType(element)
        }
    }

    private object Missing
}
