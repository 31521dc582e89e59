/*
 * Binds the home screen: a content view, the RecyclerView list and a main toolbar. The toolbar's
 * view is wrapped in its own binding, so its settings image is reachable through toolbar.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.solviren.premiumseating.R

/**
 * Binding for layout/fragment_home.
 */
abstract class FragmentHomeBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val content: View = root.requireViewById(R.id.content)
    val list: RecyclerView = root.requireViewById(R.id.list)
    /**
     * Built last, in declaration order; a missing toolbar id makes the whole home binding fail to
     * construct.
     */
    val toolbar: ToolbarMainLayoutBinding = ToolbarMainLayoutBindingImpl(component, root.requireViewById(R.id.toolbar))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent)
    }
}

class FragmentHomeBindingImpl(component: DataBindingComponent?, root: View) : FragmentHomeBinding(component, root)
