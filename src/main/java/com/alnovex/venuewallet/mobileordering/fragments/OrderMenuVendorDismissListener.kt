/*
 * A dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import android.content.DialogInterface

class OrderMenuVendorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
