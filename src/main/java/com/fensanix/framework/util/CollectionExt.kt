/*
 * List helpers that find the last element of a class and walk items pairwise or with their
 * successor.
 */
package com.fensanix.framework.util

inline fun <reified E> Collection<E>.isLast(block: (Collection<E>) -> E) =
    with(block(this)!!) {
        this@isLast.filterNotNull().findLast {
            it.javaClass == this.javaClass
        } == this
    }

inline fun <E> List<E>.forEachPair(block: (E, E?) -> Unit) {
    for (i in 0 until size step 2) {
        // With odd sizes the final element gets a null partner, e.g. [a,b,c] gives (a,b) then
        // (c,null).
        block(this[i], getOrNull(i+1))
    }
}

inline fun <E> List<E>.forEachPeek(block: (E, E?) -> Unit) {
    forEachIndexed { index, each ->
        block(each, getOrNull(index+1))
    }
}
