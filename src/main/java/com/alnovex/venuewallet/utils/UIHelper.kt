package com.alnovex.venuewallet.utils

import android.app.AlertDialog
import android.content.Context
import java.lang.ref.WeakReference

/*
 * This class is used to display dialog messages and progress dialogs through out the application
 *
 * */
class UIHelper(context: Context) {
    private var progressDialog: CustomProgressDialog? = null
    private var alert: AlertDialog? = null
    private var progressDialogCount = 0

    /**
     * Held weakly so getInstance can swap in a newer context without keeping the old one alive.
     */
    private var contextWeakReference: WeakReference<Context> = WeakReference(context)

    /*
     * This method is used to hide the loading progress bar symbol
     * */
    fun hideProgressDialog() {
        progressDialogCount--
        if (progressDialog != null) {
            // Dismisses only once every show call is matched, e.g. two shows then one hide keep it
            // open.
            if (progressDialog!!.isShowing && progressDialogCount <= 0) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        }
    }

    /*
     * This method is used to show the loading progress bar symbol; nested calls are counted
     * */
    fun showProgressDialog(colorcode: Int) {
        // A new dialog is made only when none exists or the count is at or below zero. Restarting
        // from zero clears any negative count left by extra hides.
        if (progressDialog == null || progressDialogCount <= 0) {
            progressDialogCount = 0
            progressDialog = CustomProgressDialog.show(contextWeakReference.get(), "", "", colorcode)
        }
        progressDialogCount++
    }

    /*
     * This method is used to display the error message that is available.
     * */
    fun showMessage(message: String, ctx: Context) {
        val alertDialogBuilder: AlertDialog.Builder

        alertDialogBuilder = AlertDialog.Builder(ctx)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton(
            "OK"
        ) { di, i -> alert!!.dismiss() }
        alert = alertDialogBuilder.show()
    }


    /*
     * This method is used to display the error message based on the PositiveButton Text
     * */
    fun showMessage(title: String, message: String, btnText: String, ctx: Context) {
        var alertDialog: AlertDialog.Builder
        alertDialog = AlertDialog.Builder(ctx)
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton(btnText, null)
        alert = alertDialog.show()
    }

    companion object {
        private var _instance: UIHelper? = null

        /*
     * This method is used to create Single instance of the class to display progress dialogBox
     * */
        fun getInstance(context: Context): UIHelper? {
            // Later calls keep the same instance and only replace its context.
            if (_instance == null) _instance = UIHelper(context) else {
                _instance!!.contextWeakReference = WeakReference(context)
            }

            return _instance
        }
    }
}
