/*
 * An edit text that pins a collapsed cursor to the end of its text and reports a released Back
 * key, seen before the input method handles it, to the listener set through
 * setOnEditTextImeBackListener.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

class EcommerceCustomEntry : androidx.appcompat.widget.AppCompatEditText {
    private var mOnImeBack: com.alnovex.venuewallet.model.EditTextImeBackListener? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (selStart == selEnd) {
            // Only plain caret placements are moved to the end; a real range selection is kept.
            setSelection(text!!.length)
        }
        super.onSelectionChanged(selStart, selEnd)

    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            mOnImeBack?.onImeBack()
        }

        return super.dispatchKeyEvent(event)
    }

    fun setOnEditTextImeBackListener(listener: com.alnovex.venuewallet.model.EditTextImeBackListener?) {
        mOnImeBack = listener
    }

}
