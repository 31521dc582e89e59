/*
 * A WebViewClient that forwards page start and finish to two callbacks and keeps navigation inside
 * the WebView. Links that must open another app are the exception: intent: and mailto: on API 24
 * and up, and URLs starting with "intent" on the older overload. Both shouldOverrideUrlLoading
 * overloads send those links to handleIntent and load everything else into the same view
 * themselves.
 */
package com.solviren.premiumseating.utils

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebClient(val pageFinished: (WebView?, String?) -> Unit,
                      val pageStarted: (WebView?, String?, Bitmap?) -> Unit) :
        WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.invoke(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStarted.invoke(view, url, favicon)
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when {
            request?.url?.scheme == "intent" || request?.url?.scheme == "mailto" -> handleIntent(view, request?.url.toString())
            else -> {
                // The URL is loaded into this view, and true cancels the original navigation; a
                // null request loads nothing but still returns true.
                request?.url?.let { view?.loadUrl(it.toString()) }
                true
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (url?.startsWith("intent") == true) handleIntent(view, url)
        else {
            if (url != null) view?.loadUrl(url)
            true
        }
    }

    private fun handleIntent(webView: WebView?, uri: String): Boolean {
        try {
            // An intent: link names its own intent; it opens as a browser's link would
            val intent = if (uri.startsWith("intent")) Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                .apply { addCategory(Intent.CATEGORY_BROWSABLE); component = null; selector = null }
            else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            webView?.context?.startActivity(intent)
        } catch (e: Exception) {
            // No app can handle the link; ignore it
        }
        // Returns true whenever a WebView exists, even if startActivity threw, so the page never
        // tries to load the link itself; a null view gives false.
        return webView != null
    }


    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }
}
