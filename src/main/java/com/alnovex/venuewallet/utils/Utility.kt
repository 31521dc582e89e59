/*
 * Shared UI helpers: dialogs with a single dismiss button, drawable ids looked up by name, and
 * bitmaps for payment codes. The instance method needs a Utility object, while the rest are static
 * for Java callers. Every dialog labels its button with R.string.ecom_yes, and the alert variants
 * do nothing once the activity is finishing. generateBarCodeImage renders a ZXing bit matrix pixel
 * by pixel into an ARGB bitmap.
 */
package com.alnovex.venuewallet.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.alnovex.venuewallet.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/**
 * Dialogs, drawable lookups and payment-code images shared by the wallet screens.
 */
class Utility {

    /**
     * An information dialog with one button that closes it.
     */
    fun showInfoDialog(title: String, message: String, context: Context) {
        // The context has to be able to host a dialog, which means an activity context.
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ecom_yes) { dialog, _ -> dialog.dismiss() }.show()
    }

    companion object {
        /**
         * The id of the wallet drawable of that name, or 0 when there is none.
         */
        @JvmStatic
        fun getResourceId(name: String, context: Context): Int =
            context.resources.getIdentifier(name, "drawable", context.packageName)

        /**
         * An alert with the message and, under it, the trace id of the failed request. Nothing shows
         * when the activity is gone.
         */
        @JvmStatic
        fun showAlertDialog(activity: Activity?, message: String?, traceIdMessage: String, iconType: Int) {
            if (activity == null || activity.isFinishing) return
            // A null message falls back to the generic error text, and traceIdMessage is appended
            // as given, for example the "\n\n<id>" that getHeaders returns.
            AlertDialog.Builder(activity).setMessage((message ?: activity.getString(R.string.ecom_error_message)) + traceIdMessage)
                .setPositiveButton(R.string.ecom_yes) { dialog, _ -> dialog.dismiss() }.show()
        }

        /**
         * An alert that the user must close; with finishOnClose the activity closes with it.
         */
        @JvmStatic
        fun showCustomAlertDialog(activity: Activity, message: String, traceIdMessage: String?, finishOnClose: Boolean) {
            if (activity.isFinishing) return
            // Because the dialog can't be cancelled, back or an outside tap won't close it, so
            // finishOnClose runs only through the button.
            AlertDialog.Builder(activity).setMessage(message + (traceIdMessage ?: "")).setCancelable(false)
                .setPositiveButton(R.string.ecom_yes) { dialog, _ ->
                    dialog.dismiss()
                    if (finishOnClose) activity.finish()
                }.show()
        }

        /**
         * The payment code as a black-on-white image: a QR code for codeType "QR", else a Code 128
         * barcode.
         */
        @JvmStatic
        fun generateBarCodeImage(context: Context, code: String, width: Int, height: Int, codeType: String): Bitmap {
            // The match ignores case, so "qr" also gives a QR code; any other value, including an
            // empty one, gives Code 128.
            val format = if (codeType.equals("QR", ignoreCase = true)) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128
            // encode throws for contents the format can't hold, such as empty text, and nothing
            // here catches it. The matrix size can differ from the size asked for.
            val matrix = MultiFormatWriter().encode(code, format, width, height)
            // The pixels are laid out row by row: with a width of 200, index 401 is x 1, y 2.
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
            }
            // The bitmap takes the matrix's size, not the width and height that were asked for.
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
