/*
 * After a successful sign-in, the patron lookup saves the patron id on the master. It then either
 * calls the waiting sign-in notifier or opens the tickets screen, and finishes. The notifier is
 * cleared before it is called, so onDestroy does not report a failure for a sign-in that
 * succeeded.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTicketsSigninResponse
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindPatronIdNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSiginResponseNotifier
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpAPIService
import org.json.JSONObject

/**
 * Signs the user in to the ticket account: the e-mail and password are checked (signIn), then the patron is
 * looked up by the account's e-mail and the patron id kept. Opened by openPaciolanModule it goes on to the
 * tickets; opened by loginWithPaciolan it reports to that notifier and closes.
 */
class EmvenueTpSigninActivity : AppCompatActivity() {

    /**
     * Gives the activity as a Context.
     */
    val context: Context get() = this
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paciolan_activity_signin)
        progress = findViewById(R.id.paciolan_signin_progress)
        // With ordering's data loaded, its access page gives the sign-in's copy and logo.
        EmvenueMobileOrderMaster.getInstance(this)!!.run {
            orderSaveInfo?.takeIf { it.accessPageDetails != null }?.let {
                callMobileOrderingConfig(it, EmvenueTpSigninOrderNotifier(this@EmvenueTpSigninActivity,
                    findViewById(R.id.paciolan_signin_desc), findViewById(R.id.paciolan_signin_logo)))
            }
        }
        val email = findViewById<EditText>(R.id.paciolan_signin_email)
        val password = findViewById<EditText>(R.id.paciolan_signin_password)
        findViewById<View>(R.id.paciolan_signin_button).setOnClickListener {
            progress.visibility = View.VISIBLE
            // The e-mail is trimmed; the password is sent exactly as typed.
            val json = JSONObject().put("email", email.text.toString().trim()).put("password", password.text.toString())
            EmvenueTpAPIService(this).verifySigninDetails(json.toString(), null, object : EmvenueTpSiginResponseNotifier {
                override fun onResponseSuccess(res: EmvenueTpMyTicketsSigninResponse?, traceIdMessage: String) {
                    // The patron is looked up by the e-mail the server returns, falling back to
                    // the typed one.
                    findPatron(res?.patronEmail ?: email.text.toString().trim())
                }

                override fun onResponseFailure(traceIdMessage: String) = failed(traceIdMessage)
            })
        }
        findViewById<View>(R.id.paciolan_signin_forgot).setOnClickListener {
            startActivity(Intent(this, EmvenueTpForgotPasswordActivity::class.java))
        }
    }

    private fun findPatron(email: String) {
        EmvenueTpAPIService(this).getPatronId(JSONObject().put("email", email).toString(), object : EmvenueTpFindPatronIdNotifier {
            override fun onFindPatronSuccess(res: String?, traceIdMessage: String) {
                val master = EmvenueExternalTicketMaster.getInstance(this@EmvenueTpSigninActivity)!!
                // The patron id is saved before anything else is told of the sign-in.
                master.savePatronID(res)
                val notifier = master.emvenueSignInNotifier
                // Cleared before the callback so onDestroy finds no notifier and cannot also
                // report a failure.
                master.emvenueSignInNotifier = null
                if (notifier != null) notifier.onSuccess()
                else startActivity(Intent(this@EmvenueTpSigninActivity, EmvenueTpTicketsActivity::class.java))
                finish()
            }

            override fun onFindPatronFailure(errorMessage: String?, traceIdMessage: String) = failed(traceIdMessage)
        })
    }

    private fun failed(traceIdMessage: String) {
        progress.visibility = View.GONE
        EmvenueExternalTicketMaster.createDialog(this, getString(R.string.paciolan_error_title), getString(R.string.paciolan_signin_failed) + traceIdMessage, true)
    }

    /** Leaving without signing in is a failed sign-in for loginWithPaciolan's notifier. */
    override fun onDestroy() {
        super.onDestroy()
        val master = EmvenueExternalTicketMaster.emvenueExternalTicketMaster
        // Checks isFinishing, so a destroy without finishing does not report a failure, and a
        // notifier still present means sign-in did not succeed.
        if (isFinishing && master?.emvenueSignInNotifier != null) {
            master.emvenueSignInNotifier!!.onFailure()
            master.emvenueSignInNotifier = null
        }
    }
}
