/*
 * The WebView loads the reset page from a string resource, and the logo is filled in only if
 * ordering's saved data already has access page details.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster

/**
 * A forgotten ticket-account password is reset on the ticket account's own page, shown here.
 */
class EmvenueTpForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paciolan_activity_forgot_password)
        val web = findViewById<WebView>(R.id.paciolan_forgot_password_web)
        // A plain WebViewClient keeps the page's link navigation inside this WebView.
        web.webViewClient = WebViewClient()
        web.loadUrl(getString(R.string.paciolan_forgot_password_url))
        // With ordering's data loaded, its access page gives the logo.
        EmvenueMobileOrderMaster.getInstance(this)!!.run {
            orderSaveInfo?.takeIf { it.accessPageDetails != null }?.let {
                callMobileOrderingConfig(it, EmvenueTpForgotPasswordOrderNotifier(this@EmvenueTpForgotPasswordActivity,
                    findViewById(R.id.paciolan_forgot_password_logo)))
            }
        }
    }
}
