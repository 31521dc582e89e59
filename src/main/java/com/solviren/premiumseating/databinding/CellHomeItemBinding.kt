/*
 * Binds a home list cell to its one text view; callers write text straight into it, because
 * nothing here holds a variable or runs bindings later.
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
 * Binding for layout/cell_home_item.
 */
abstract class CellHomeItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * This runs after the base constructor has already tagged the root with this binding, because
     * superclass initialisation runs before subclass property initialisers.
     */
    val text: TextView = root.requireViewById(R.id.text)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CellHomeItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.cell_home_item, parent, attachToParent)
    }
}

class CellHomeItemBindingImpl(component: DataBindingComponent?, root: View) : CellHomeItemBinding(component, root)
