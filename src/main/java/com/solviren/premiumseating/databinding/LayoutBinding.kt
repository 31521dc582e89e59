/*
 * Supplies the ViewDataBinding plumbing once, with zero observable fields (the 0 passed up) and
 * nothing ever pending, so subclasses only look views up.
 */
package com.solviren.premiumseating.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Base of this module's binding classes. No data-binding compiler is served, so the classes it would
 * generate are written by hand: each looks its views up once, and applies a variable when it is set.
 */
abstract class LayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    init {
        // The layout tag has served the mapper; the root keeps only the binding.
        root.tag = null
        // Records this binding on the root so the library can find it from the view.
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    /**
     * With nothing ever queued, executePendingBindings has no work to run.
     */
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}
