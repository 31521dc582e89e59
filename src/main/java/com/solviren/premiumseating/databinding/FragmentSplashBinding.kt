/*
 * Binds the splash layout without looking up any view, so inflate can return a typed binding whose
 * root comes from the library's inflation.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R

/**
 * Binding for layout/fragment_splash.
 */
abstract class FragmentSplashBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    companion object {
        /**
         * JvmStatic lets Java call FragmentSplashBinding.inflate directly on the class.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSplashBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_splash, parent, attachToParent)
    }
}

class FragmentSplashBindingImpl(component: DataBindingComponent?, root: View) : FragmentSplashBinding(component, root)
