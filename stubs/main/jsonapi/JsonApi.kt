/*
 * Stand-in for the JSON:API library (see Annotations.kt). The library's annotation processor lists
 * every resource class here; this stand-in finds resource classes from the classes a document is
 * read into (their relationships, recursively), so the list it hands out is empty.
 */
package jsonapi

object JsonApi {
    @JvmStatic
    fun resources(): List<Class<*>> = emptyList()
}
