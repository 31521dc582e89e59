/*
 * Shows a web page in a WebView, loading the URL passed in the "url" argument. onCreate reads that
 * URL, and onViewCreated then sets up the WebView before wiring the toolbar buttons.
 * CustomWebClient reports each page start and finish, which shows and hides the progress view.
 * Back presses arrive through the dispatcher callback or the WebView's key listener, and both step
 * through page history before leaving the screen. Share sends the current page URL to another app
 * through a chooser.
 */
package com.solviren.premiumseating.ui.web_browser

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentWebBrowserBinding
import com.solviren.premiumseating.extensions.getRootNavController
import com.solviren.premiumseating.utils.CustomWebClient
import com.solviren.premiumseating.utils.base.BaseFragment

class WebBrowserFragment : BaseFragment<FragmentWebBrowserBinding, WebBrowserViewModel>(R.layout.fragment_web_browser) {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes for as long as the fragment does.
     */
    override fun createViewModel(): WebBrowserViewModel = ViewModelProvider(this).get(WebBrowserViewModel::class.java)

    /**
     * With page history, back steps to the previous page. When the page has no history, the
     * callback disables itself before re-dispatching back. Otherwise the activity would route the
     * press straight back into this callback.
     */
    override var onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!binding.webview.canGoBack()) {
                // The progress view is hidden so it does not stay visible when a page is still
                // loading as the screen is left.
                hideProgress()
                isEnabled = false
                activity?.onBackPressed()
            } else {
                binding.webview.goBack()
            }
        }
    }

    /**
     * Stays empty when the argument is missing, and then no page is loaded.
     */
    private var webUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // A missing argument, or one that is not a String, falls back to an empty string
            // through the safe cast.
            webUrl = get("url") as? String ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()
        setupUI()
    }

    override fun showProgress() {
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressView.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webview = binding.webview
        //Set up webView settings
        webview.settings.setBuiltInZoomControls(true)
        webview.settings.displayZoomControls = false
        webview.settings.domStorageEnabled = true
        webview.settings.javaScriptEnabled = true
        webview.setLayerType(View.LAYER_TYPE_NONE, null)

        // The first lambda runs on page finish and hides the progress view; the second runs on
        // page start and shows it.
        webview.webViewClient = CustomWebClient({ _, _ ->
            hideProgress()
        }, { _, _, _ ->
            showProgress()
        })

        // The listener reacts only to ACTION_DOWN, so one press steps back once and not again on
        // key up. Returning true consumes that event; every other key returns false and gets
        // default handling.
        webview.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                if (webview.canGoBack())
                    webview.goBack() else
                    activity?.onBackPressed()
                true
            } else false
        }

        if (webUrl.isNotEmpty()) webview.loadUrl(webUrl)
    }

    private fun setupUI() {
        binding.navBack.setOnClickListener { binding.webview.goBack() }
        binding.navForward.setOnClickListener { binding.webview.goForward() }
        binding.navRefresh.setOnClickListener { binding.webview.reload() }
        binding.navShare.setOnClickListener { shareUrl(binding.webview.url) }
        // Pops the root navigation stack directly and skips the WebView's page history.
        binding.toolbar.backButton.setOnClickListener {
            activity?.getRootNavController()?.popBackStack()
        }
    }

    /**
     * The URL is null when no page has loaded yet, and it is passed on unchanged as the shared
     * text.
     */
    private fun shareUrl(url: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        // With no attached context nothing is started.
        context?.apply {
            ContextCompat.startActivity(this, Intent.createChooser(intent, ""), null)
        }
    }
}
