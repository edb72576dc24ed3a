/*
 * Stand-in for the JSON:API library (see Annotations.kt): a links object and its links.
 */
package jsonapi

/**
 * A link is either a plain URI or an object with an href.
 */
sealed class Link {
    abstract fun uri(): String

    data class URI(val value: String) : Link() {
        override fun uri() = value
    }

    data class LinkObject(val href: String, val meta: Map<String, Any?>? = null) : Link() {
        override fun uri() = href
    }
}

class Links(val members: Map<String, Link>) {

    fun self(): Link? = members["self"]

    operator fun get(name: String): Link? = members[name]

    class Builder {
        private val members = LinkedHashMap<String, Link>()

        fun add(name: String, link: Link): Builder = apply { members[name] = link }

        fun build() = Links(members)
    }

    companion object {
        /**
         * Reads a JSON links object: each member is a string or an object with an href.
         */
        fun from(json: Any?): Links? = (json as? Map<*, *>)?.let { map ->
            Links(map.entries.mapNotNull { (name, value) ->
                when (value) {
                    is String -> name.toString() to Link.URI(value)
                    is Map<*, *> -> (value["href"] as? String)?.let {
                        // A meta that is not an object becomes null, and an object without a
                        // string href drops the whole link.
                        name.toString() to Link.LinkObject(it, value["meta"] as? Map<String, Any?>)
                    }
                    else -> null
                }
            }.toMap())
        }
    }
}
