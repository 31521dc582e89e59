/*
 * Formats an expiry field as MM/YY while the user types or deletes. beforeTextChanged keeps the
 * old text, which onTextChanged needs to see what a deletion removed; onTextChanged rewrites the
 * text through setNewText, which detaches this watcher during setText so its own edit does not
 * fire it again, and then places the cursor.
 */
package com.alnovex.venuewallet.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

class EcommerceExpiryDateWatcher(private val expiryEditText: EditText) : TextWatcher {

    private var currentText: String? = null

    companion object {
        private val SEPARATOR = "/"
        private val TAG = "TextWatcher"
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        currentText = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        Log.w(TAG, "text: $s start: $start before: $before count: $count")


        var text = s.toString()

        // If the deleted span held the separator, that span turns back into a lone separator, so
        // deleting the slash of "12/" leaves "12/" with the cursor before it; text left as only
        // "/" is cleared.
        if(before >= count) {
            val deletedPart = currentText!!.substring(start, start + before)
            if (deletedPart.contains(SEPARATOR)) {
                text = currentText!!.replace(deletedPart, SEPARATOR)
                setNewText(text)
            }
            if(text.contains(SEPARATOR)) {
                if(text.length == 1) {
                    setNewText("")
                    return
                }
                if(deletedPart.contains(SEPARATOR))
                    expiryEditText.setSelection(text.indexOf(SEPARATOR))
            }
            return
        } else {
            if (text.contains(SEPARATOR)) {

                val indexSeparator = text.indexOf(SEPARATOR)
                // Month digits that make the month invalid move past the separator: "13/" becomes
                // "1/3", since 13 exceeds 12, and "123/" becomes "12/3".
                if (start <= indexSeparator) {
                    val monthOverflow = getMonthOverflow(text)
                    if (!TextUtils.isEmpty(monthOverflow)) {
                        val startMonth = text.substring(indexSeparator - monthOverflow.length, indexSeparator + 1)
                        var remainingText = ""
                        if (text.length > indexSeparator + 1)
                            remainingText = text.substring(indexSeparator + 1, text.length)
                        text = text.replace(startMonth, SEPARATOR + monthOverflow + remainingText)
                    }
                }
                text = transformTwoDigitsYear(text)
                text = transformTwoDigitsYear(text)
                setNewText(text)
                val separatorIndex = text.indexOf(SEPARATOR)
                // The cursor steps over the separator and is clamped to the text length; typing 2
                // into "1/" gives position 2, moved to 3.
                var newCursorPosition = start + count
                if (newCursorPosition >= separatorIndex)
                    newCursorPosition++
                if (newCursorPosition > expiryEditText.text.length)
                    newCursorPosition = expiryEditText.text.length
                expiryEditText.setSelection(newCursorPosition)
                return
            } else {
                // With no separator yet, one is appended and the cursor stays before it, so typing
                // "1" shows "1/" with the cursor after the 1.
                setNewText(text + SEPARATOR)
                expiryEditText.setSelection(text.length)
                return
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        Log.w(TAG, "text: $s")
    }

    private fun setNewText(text: String) {
        expiryEditText.removeTextChangedListener(this)
        expiryEditText.setText(text)
        expiryEditText.addTextChangedListener(this)
    }

    /**
     * Returns the month characters that belong after the separator: past the first two when
     * longer, the second digit when two digits exceed 12, otherwise empty.
     */
    private fun getMonthOverflow(text: String): String {
        val textSplit = text.split(SEPARATOR)
        val monthText = textSplit[0]
        if (monthText.length > 2) {

            val twoDigitMonthOverflow = monthText.substring(0, 2)
            val newTwoDigitMonthOverflow = getTwoDigitsMonthOverflow(twoDigitMonthOverflow)

            val overFlowLength = 2 - newTwoDigitMonthOverflow.length

            return monthText.substring(overFlowLength, monthText.length)
        } else if (monthText.length == 2) {
            return getTwoDigitsMonthOverflow(monthText.substring(0, 2))
        } else
            return ""

    }

    private fun getTwoDigitsMonthOverflow(month: String): String {
        try {
            val integerMonth = Integer.parseInt(month)
            if (integerMonth > 12) {
                return month.substring(1, 2)
            } else
                return ""
        } catch (e: NumberFormatException) {
            return month
        }

    }

    /**
     * Cuts the year to two characters, so "12/345" becomes "12/34".
     */
    private fun transformTwoDigitsYear(text: String): String {
        val textSplit = text.split(SEPARATOR)

        if (textSplit.size > 1) {
            if (textSplit[1].length > 2) {
                return textSplit[0] + SEPARATOR + textSplit[1].substring(0, 2)
            }
        }

        return text

    }
}
