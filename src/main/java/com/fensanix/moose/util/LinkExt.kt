package com.fensanix.moose.util

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.fensanix.framework.apiComponent

private val absoluteUrl = Regex("((http[s]?|ftp)://)(.*)")

/**
 * An absolute link is kept as it is; a relative one is prefixed with the API url.
 */
fun Link.toAbs(): Link = if (absoluteUrl.matches(href)) this else Link(apiComponent().apiUrl() + href)

fun String.toAbsLink(): Link = Link(this).toAbs()

fun String.toAbsHref(): String = toAbsLink().href

/**
 * Keeps the first of lines that share an absolute href; a line's linked lines count as seen with
 * it, so they are dropped when they come later.
 */
fun List<Line>.deduplicate(): ArrayList<Line> {
    val seen = HashSet<String>()
    val deduplicated = ArrayList<Line>()
    forEach { line ->
        if (seen.add(line.href.toAbsHref())) {
            deduplicated.add(line)
            line.links.lines.forEach { seen.add(it.href.toAbsHref()) }
        }
    }
    return deduplicated
}
