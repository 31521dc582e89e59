/*
 * Binds the notifications screen to its one RecyclerView, found by id at construction. Nothing
 * here sets an adapter or layout manager, so whoever uses the binding must attach them to list.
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
 * Binding for layout/fragment_notifications.
 */
abstract class FragmentNotificationsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Throws at construction if no view has this id.
     */
    val list: RecyclerView = root.requireViewById(R.id.list)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNotificationsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, parent, attachToParent)
    }
}

class FragmentNotificationsBindingImpl(component: DataBindingComponent?, root: View) : FragmentNotificationsBinding(component, root)
