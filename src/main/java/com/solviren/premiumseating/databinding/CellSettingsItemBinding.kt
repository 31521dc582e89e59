/*
 * Binds a settings row: its text view is looked up once, and title is copied into it immediately
 * on every assignment.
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
 * Binding for layout/cell_settings_item.
 */
abstract class CellSettingsItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val text: TextView = root.requireViewById(R.id.text)

    /**
     * The empty initial value never passes through the setter, so the text view shows its layout
     * text until title is first assigned.
     */
    var title: String = ""
        set(value) {
            field = value
            text.text = value
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CellSettingsItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.cell_settings_item, parent, attachToParent)
    }
}

class CellSettingsItemBindingImpl(component: DataBindingComponent?, root: View) : CellSettingsItemBinding(component, root)
