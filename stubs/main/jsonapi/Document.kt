/*
 * Stand-in for the JSON:API library (see Annotations.kt): a read JSON:API document.
 */
package jsonapi

/**
 * [data] is the primary resource or list of resources; [included] holds the related resources sent
 * with it, each as an object of its resource class.
 */
class Document<T>(
    val data: T? = null,
    val included: List<Any>? = null,
    val links: Links? = null
)
