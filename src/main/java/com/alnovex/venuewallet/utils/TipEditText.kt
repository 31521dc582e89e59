/*
 * EditText that lets one listener react when the back key is released while the input method still
 * gets keys first.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import com.alnovex.venuewallet.model.EditTextImeBackListener

class TipEditText : AppCompatEditText {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    )

    private var mOnImeBack: EditTextImeBackListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of the back key triggers the callback, so one press notifies once. If
        // no listener is set, nothing is called.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (mOnImeBack != null) mOnImeBack!!.onImeBack()
        }
        // Whatever the listener does, the event then goes through this view's normal
        // dispatchKeyEvent, and that result is returned.
        return super.dispatchKeyEvent(event)
    }

    fun setOnEditTextImeBackListener(listener: EditTextImeBackListener?) {
        mOnImeBack = listener
    }

}
