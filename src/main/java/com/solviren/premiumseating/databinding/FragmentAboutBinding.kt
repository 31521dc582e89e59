/*
 * Binds the about screen: a back button, a bottom layout and two text views are fetched by id when
 * the binding is built. The screen code then fills and wires them directly.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/fragment_about.
 */
abstract class FragmentAboutBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Typed only as View, so only View members are reachable; like the lookups below, it throws at
     * construction if the id is absent.
     */
    val backButton: View = root.requireViewById(R.id.backButton)
    val emkitAboutBottomLayout: View = root.requireViewById(R.id.emkitAboutBottomLayout)
    val emkitAboutId: TextView = root.requireViewById(R.id.emkitAboutId)
    val emkitAboutVersion: TextView = root.requireViewById(R.id.emkitAboutVersion)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAboutBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_about, parent, attachToParent)
    }
}

class FragmentAboutBindingImpl(component: DataBindingComponent?, root: View) : FragmentAboutBinding(component, root)
