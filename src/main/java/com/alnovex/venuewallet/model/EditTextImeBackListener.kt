/*
 * Single-method callback; onImeBack takes no arguments and returns nothing.
 */
package com.alnovex.venuewallet.model

/**
 * Told when the keyboard is closed with Back while the field has focus.
 */
interface EditTextImeBackListener {
    fun onImeBack()
}
