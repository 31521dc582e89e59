/*
 * Binds the in-app browser screen: the WebView, a progress view, four navigation buttons and a
 * second-style toolbar are all fetched once at construction. The binding holds no variables, so
 * the screen's code drives these views directly.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/fragment_web_browser.
 */
abstract class FragmentWebBrowserBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Every lookup in this block, including the toolbar's, throws if the layout lacks its id, so
     * either the whole binding is built or it fails.
     */
    val webview: WebView = root.requireViewById(R.id.webview)
    val progressView: View = root.requireViewById(R.id.progressView)
    val navBack: View = root.requireViewById(R.id.navBack)
    val navForward: View = root.requireViewById(R.id.navForward)
    val navRefresh: View = root.requireViewById(R.id.navRefresh)
    val navShare: View = root.requireViewById(R.id.navShare)
    val toolbar: ToolbarSecondLayoutBinding = ToolbarSecondLayoutBindingImpl(component, root.requireViewById(R.id.toolbar))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebBrowserBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_web_browser, parent, attachToParent)
    }
}

class FragmentWebBrowserBindingImpl(component: DataBindingComponent?, root: View) : FragmentWebBrowserBinding(component, root)
