/*
 * Property delegate for an adapter's data. Reads return the stored value. Each write stores the
 * new value and then calls notifyDataSetChanged on the owning adapter, even when the same value is
 * written again.
 */
package com.solviren.premiumseating.utils.delegates

import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Adapter data that redraws the whole list each time it is assigned.
 */
class AdapterDataRefreshDelegates<T>(private var value: T) : ReadWriteProperty<RecyclerView.Adapter<*>, T> {
    override fun getValue(thisRef: RecyclerView.Adapter<*>, property: KProperty<*>): T = value

    override fun setValue(thisRef: RecyclerView.Adapter<*>, property: KProperty<*>, value: T) {
        this.value = value
        thisRef.notifyDataSetChanged()
    }
}
