/*
 * Binds a host screen whose only exposed part is a tickets toolbar. The toolbar's view gets its
 * own child binding, so callers reach toolbar.logo and toolbar.closeButton.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/fragment_emkit_screen_host.
 */
abstract class FragmentEmkitScreenHostBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * The child is built directly on the found view instead of being inflated, and its base
     * constructor stores the child binding on that view.
     */
    val toolbar: ToolbarTicketsLayoutBinding = ToolbarTicketsLayoutBindingImpl(component, root.requireViewById(R.id.toolbar))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEmkitScreenHostBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_emkit_screen_host, parent, attachToParent)
    }
}

class FragmentEmkitScreenHostBindingImpl(component: DataBindingComponent?, root: View) : FragmentEmkitScreenHostBinding(component, root)
