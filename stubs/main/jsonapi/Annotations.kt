/*
 * Stand-in for the JSON:API library for Moshi (package jsonapi: jsonapi-core and jsonapi-retrofit),
 * which no registry serves here. Only what the program reads is written, from its callers: the
 * resource annotations, Document, Links, JsonApiFactory and the Retrofit converter.
 */
package jsonapi

/** Marks a class as a JSON:API resource of [type]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Resource(val type: String)

/** The parameter that takes the resource's id. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Id

/** The parameter that takes the resource's id (another name for [Id]). */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResourceId

/** The parameter that takes the resource's links object. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class LinksObject

/** The parameter that takes the one resource of relationship [name]. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ToOne(val name: String)

/** The parameter that takes the resources of relationship [name]. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ToMany(val name: String)
