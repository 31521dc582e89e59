/*
 * Keeps the transfer amount field prefixed with a dollar sign by rewriting the fragment's edit
 * text whenever its content lacks one.
 */
package com.alnovex.venuewallet.fragments

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher

class TransferAmountWatcher(private val fragment: EcommerceTransferBenefitsFragment): TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // setText re-enters this watcher, but the new text starts with $, so that pass does
        // nothing; typing 5 yields $5 with the cursor moved to the end.
        if (!s.toString().startsWith("\$")) {
            fragment.transferAmountEdit!!.setText("\$" + s)
            Selection.setSelection(fragment.transferAmountEdit!!.text as Spannable,
                fragment.transferAmountEdit!!.text.length
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
