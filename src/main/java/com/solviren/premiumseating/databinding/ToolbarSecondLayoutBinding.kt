/*
 * Binds the second-style toolbar, whose back button is the only exposed view; the settings host
 * and web browser bindings wrap their toolbars in it.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/toolbar_second_layout.
 */
abstract class ToolbarSecondLayoutBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Typed as View, so callers can attach a click listener but reach nothing specific to a
     * button.
     */
    val backButton: View = root.requireViewById(R.id.backButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarSecondLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.toolbar_second_layout, parent, attachToParent)
    }
}

class ToolbarSecondLayoutBindingImpl(component: DataBindingComponent?, root: View) : ToolbarSecondLayoutBinding(component, root)
