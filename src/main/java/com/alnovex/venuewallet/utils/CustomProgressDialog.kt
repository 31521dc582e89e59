/*
 * Builds and shows a modal progress dialog with a transparent window and a layout picked by
 * colorCode. The two shorter show overloads pass indeterminate true, cancelable true and no cancel
 * listener to the full overload. The full overload inflates the layout, creates the dialog, sets
 * its title, attaches the view and shows it. It returns the dialog, or null when no context is
 * given.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialog
import com.alnovex.venuewallet.R

/**
 * The constructor is private, so the companion's show methods are the only way to get an instance,
 * and each one comes back already showing.
 */
class CustomProgressDialog private constructor(context: Context) :
    AppCompatDialog(context, R.style.EcomCustomProgressDialog) {
    companion object{
        fun show(context:Context?, title: CharSequence?, message: CharSequence?, colorCode: Int): CustomProgressDialog? {
            return show(context, title, message, true, colorCode)
        }
        fun show(context:Context?, title: CharSequence?, message: CharSequence?, indeterminate: Boolean, colorCode: Int): CustomProgressDialog? {
            return show(context, title, message, indeterminate, true, null, colorCode)
        }
        fun show(context:Context?, title: CharSequence?,
                 message: CharSequence?, indeterminate: Boolean,
                 cancelable: Boolean,
                 cancelListener: DialogInterface.OnCancelListener?, colorCode: Int): CustomProgressDialog?{

            if (context!= null){
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                var view: View? = null
                // Other color codes show the dialog without a content view
                when(colorCode){
                    // Code 2 uses the white animated layout, and code 4 uses the static circle
                    // layout. Any other value leaves view null.
                    2 -> {
                        view = inflater.inflate(R.layout.custom_progress_white, null)
                    }
                    4 ->{
                        view = inflater.inflate(R.layout.custom_static_progress, null)
                        val orderCircle = view.findViewById<RelativeLayout>(R.id.order_circle)
                        // SRC_ATOP tints only the pixels the circle's background already draws, so
                        // its shape and transparency stay and only its color becomes wallet_green.
                        orderCircle.background
                            .setColorFilter(context.resources.getColor(R.color.wallet_green), PorterDuff.Mode.SRC_ATOP)
                    }
                }

                val dialog = CustomProgressDialog(context)
                dialog.setTitle(title)

                // This is always false, whatever the cancelable argument says. Back presses and
                // outside touches do not close the dialog, so the caller must dismiss the returned
                // instance.
                dialog.setCancelable(false)
                val window = dialog.window
                // The transparent background means only the inflated view is visible. The !!
                // throws if the dialog has no window.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                if (view != null){
                    dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
                dialog.show()
                return dialog

            }
            // With a null context nothing is inflated or shown.
            return null
        }
    }
}
