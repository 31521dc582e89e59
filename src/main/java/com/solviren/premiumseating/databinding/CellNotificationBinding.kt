/*
 * Binds a notification category cell: a settings switch and a text label are found at
 * construction. Assigning item writes the category's value into the label at once, with no
 * deferred binding pass.
 */
package com.solviren.premiumseating.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.alnovex.initv2.model.NotificationCategoryObject
import com.solviren.premiumseating.R
import com.solviren.premiumseating.utils.views.SettingsSwitch

/**
 * Binding for layout/cell_notification.
 */
abstract class CellNotificationBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * The switch is exposed as it is; nothing here ties its state to item.
     */
    val settingsSwitch: SettingsSwitch = root.requireViewById(R.id.settingsSwitch)
    val text: TextView = root.requireViewById(R.id.text)

    /**
     * The setter runs only on assignment, so the label keeps its layout text until item is first
     * set; assigning null stores null and leaves the label empty.
     */
    var item: NotificationCategoryObject? = null
        set(value) {
            field = value
            text.text = value?.value
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CellNotificationBinding =
            DataBindingUtil.inflate(inflater, R.layout.cell_notification, parent, attachToParent)
    }
}

class CellNotificationBindingImpl(component: DataBindingComponent?, root: View) : CellNotificationBinding(component, root)
