/*
 * Keeps one cache from font names to typefaces. applyFont reads the view's app-namespace "font"
 * attribute and loads the asset on first use.
 */
package com.alnovex.venuewallet.utils

import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * Applies the font a layout names in a view's "font" attribute: a font file in the assets'
 * "fonts" folder. Fonts are loaded once; a view without the attribute keeps its typeface.
 */
class FontManager private constructor() {

    /**
     * A failed load is stored as null, so a missing file is attempted only once and later views
     * skip it.
     */
    private val fonts = HashMap<String, Typeface?>()

    fun applyFont(view: TextView, attrs: AttributeSet?) {
        // A missing attribute set or a missing attribute returns with the typeface unchanged.
        val name = attrs?.getAttributeValue(APP_NAMESPACE, "font") ?: return
        // A value such as "@font/x" is a resource reference rather than a file name, so it is left
        // to the platform.
        if (name.startsWith("@")) return
        val typeface = fonts.getOrPut(name) {
            // For example, font="Bold.ttf" loads assets/fonts/Bold.ttf; any exception becomes null
            // instead of a crash.
            runCatching { Typeface.createFromAsset(view.context.assets, "fonts/$name") }.getOrNull()
        }
        if (typeface != null) view.typeface = typeface
    }

    companion object {
        private const val APP_NAMESPACE = "http://schemas.android.com/apk/res-auto"
        /**
         * Created on the first getInstance call, so getInstance never actually returns null.
         */
        private var instance: FontManager? = null

        @JvmStatic
        fun getInstance(): FontManager? {
            if (instance == null) instance = FontManager()
            return instance
        }
    }
}
