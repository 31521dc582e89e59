/*
 * Button that passes its attributes to the FontManager singleton after construction; a null
 * context or a null manager throws.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

class FontButton : AppCompatButton {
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
