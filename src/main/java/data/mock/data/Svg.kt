package data.mock.data

/**
 * SVG icons for mock content: one plain shape, its colour picked from the link so different icons
 * can be told apart.
 */
object Svg {
    private val COLOURS = listOf("#00594F", "#F2A900", "#C8102E", "#1E4D8C")

    fun get(link: String): String {
        val colour = COLOURS[Math.floorMod(link.hashCode(), COLOURS.size)]
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\" viewBox=\"0 0 24 24\">" +
            "<circle cx=\"12\" cy=\"12\" r=\"10\" fill=\"$colour\"/></svg>"
    }
}
