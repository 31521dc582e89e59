/*
 * Static helpers for Java callers of the spend screens: a blank-string test, a bold typeface, a
 * short toast, a spinner that is dismissed and then dropped, and a span that applies its typeface
 * both when measuring and when drawing.
 */
package com.alnovex.venuewallet.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import android.widget.Toast
import com.alnovex.venuewallet.utils.CustomProgressDialog

object Constants {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value == null || value.trim().isEmpty()
}

object Helper {
    @JvmStatic
    fun loadFontsBold(activity: Activity): Typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

    @JvmStatic
    fun showToastMessage(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The spinner shown while an order request runs.
 */
object ProgressDialogPopup {
    private var spinner: CustomProgressDialog? = null

    @JvmStatic
    fun hideSpinnerDlg(activity: Activity) {
        spinner?.dismiss()
        spinner = null
    }
}

/**
 * A span drawing its text in the given typeface.
 */
class CustomTypeFaceSpan(family: String, private val typeface: Typeface) : TypefaceSpan(family) {
    /**
     * The same typeface is set here and in updateMeasureState, so the measured width matches the
     * drawn text.
     */
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
