/*
 * Binds the main toolbar and exposes its settings image as a plain View. It is built either
 * through inflate or directly on the toolbar view inside the home binding.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/toolbar_main_layout.
 */
abstract class ToolbarMainLayoutBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Found once; a toolbar layout without this id makes construction throw.
     */
    val settingsImage: View = root.requireViewById(R.id.settingsImage)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarMainLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.toolbar_main_layout, parent, attachToParent)
    }
}

class ToolbarMainLayoutBindingImpl(component: DataBindingComponent?, root: View) : ToolbarMainLayoutBinding(component, root)
