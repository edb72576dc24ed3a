package com.fensanix.api.features.content

import android.os.Parcelable

/**
 * The CREATOR that @Parcelize gives [T], which Kotlin code cannot name directly.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> parcelCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
