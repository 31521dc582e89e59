/*
 * Radio button whose two XML constructors both pass the new view and its attributes to the
 * FontManager singleton once the superclass is built, so the font is set during inflation.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * Custom AppCompatRadioButton that supports fonts specified using the
 * font attribute.
 */
class FontRadioButton : AppCompatRadioButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The !! makes construction throw a NullPointerException if getInstance returns null.
        FontManager.getInstance()!!.applyFont(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        FontManager.getInstance()!!.applyFont(this, attrs)
    }
}
