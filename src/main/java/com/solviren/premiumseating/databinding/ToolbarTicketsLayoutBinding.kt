/*
 * Binds the tickets toolbar: a logo image and a close button, both located when the binding is
 * constructed, as the screen host binding does around its toolbar view.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/toolbar_tickets_layout.
 */
abstract class ToolbarTicketsLayoutBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Declared before closeButton, so a missing logo id throws first and closeButton is never
     * looked up.
     */
    val logo: ImageView = root.requireViewById(R.id.logo)
    val closeButton: View = root.requireViewById(R.id.closeButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarTicketsLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.toolbar_tickets_layout, parent, attachToParent)
    }
}

class ToolbarTicketsLayoutBindingImpl(component: DataBindingComponent?, root: View) : ToolbarTicketsLayoutBinding(component, root)
