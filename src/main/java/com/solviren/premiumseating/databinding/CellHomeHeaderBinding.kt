/*
 * Binds a home header cell by finding its single image view once, when the binding is built;
 * callers then set the picture directly through image.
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
 * Binding for layout/cell_home_header.
 */
abstract class CellHomeHeaderBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * requireViewById throws if the layout has no view with this id, so a missing image fails when
     * the binding is constructed rather than on first use.
     */
    val image: ImageView = root.requireViewById(R.id.image)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CellHomeHeaderBinding =
            DataBindingUtil.inflate(inflater, R.layout.cell_home_header, parent, attachToParent)
    }
}

class CellHomeHeaderBindingImpl(component: DataBindingComponent?, root: View) : CellHomeHeaderBinding(component, root)
