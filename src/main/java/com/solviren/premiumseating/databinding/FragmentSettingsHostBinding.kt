/*
 * Binds the settings host screen, which has nothing of its own but a second-style toolbar; that
 * toolbar's view is wrapped in a child binding that exposes its back button.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/fragment_settings_host.
 */
abstract class FragmentSettingsHostBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * The child's constructor stores the child binding on the found toolbar view as that view's
     * root tag.
     */
    val toolbar: ToolbarSecondLayoutBinding = ToolbarSecondLayoutBindingImpl(component, root.requireViewById(R.id.toolbar))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsHostBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_settings_host, parent, attachToParent)
    }
}

class FragmentSettingsHostBindingImpl(component: DataBindingComponent?, root: View) : FragmentSettingsHostBinding(component, root)
