/*
 * Keeps its own reference to the checked-change listener, because the framework offers no getter
 * for it. This lets setChecked detach the listener, change the state and reattach it.
 */
package com.solviren.premiumseating.utils.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch whose state can be set without telling its listener, for rows that are rebound.
 */
class SettingsSwitch(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {
    private var listener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /**
     * With notifyListener true, this is a plain isChecked assignment, which fires the listener
     * whenever the state changes.
     */
    fun setChecked(checked: Boolean, notifyListener: Boolean) {
        if (!notifyListener) super.setOnCheckedChangeListener(null)
        isChecked = checked
        if (!notifyListener) super.setOnCheckedChangeListener(listener)
    }
}
