/*
 * The section adapter reads only getChildItems, treating a null result as no children.
 */
package com.alnovex.venuewallet.mobileordering.utils

/**
 * A section of a sectioned list: the child items shown under its header.
 */
interface MobileOrderingSection<C> {
    val childItems1: List<C>

    fun getChildItems(): List<C>?
}
