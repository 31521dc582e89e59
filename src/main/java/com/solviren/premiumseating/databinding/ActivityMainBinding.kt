/*
 * Binds the activity's main layout with no views or variables, giving inflate and
 * DataBindingUtil.setContentView a typed result.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/activity_main.
 */
abstract class ActivityMainBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    companion object {
        /**
         * Returns whatever binding the library creates for this layout, cast to this type.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_main, parent, attachToParent)
    }
}

/**
 * This is the concrete class that can actually be created, since the binding above is abstract; it
 * adds nothing.
 */
class ActivityMainBindingImpl(component: DataBindingComponent?, root: View) : ActivityMainBinding(component, root)
