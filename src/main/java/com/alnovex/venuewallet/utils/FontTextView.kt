/*
 * Text view that hands itself and its XML attributes to the FontManager singleton in both
 * constructors, right after the superclass is constructed.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Custom AppCompatTextView that supports fonts specified using the
 * font attribute.
 */
class FontTextView : AppCompatTextView {
    /**
     * context!! throws before the superclass runs if a null context is passed.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        FontManager.getInstance()!!.applyFont(this, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        FontManager.getInstance()!!.applyFont(this, attrs)
    }
}
