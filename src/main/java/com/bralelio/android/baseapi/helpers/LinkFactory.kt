/*
 * Builds a Link from a possibly null href by using an empty string in its place.
 */
package com.bralelio.android.baseapi.helpers

import com.bralelio.android.baseapi.models.Link

fun createLink(href: String?) = Link(href ?: "")

@JvmName("createLinkFrom")
fun String?.createLink() = createLink(this)
