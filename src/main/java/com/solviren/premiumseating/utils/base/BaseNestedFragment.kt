/*
 * Reuses BaseFragment with the given layout but makes window-inset handling a no-op.
 */
package com.solviren.premiumseating.utils.base

import androidx.databinding.ViewDataBinding

abstract class BaseNestedFragment<T1 : ViewDataBinding, T2 : BaseViewModel>(val layoutResId: Int) :
    BaseFragment<T1, T2>(
        layoutResId
    ) {

    override fun applyWindowInsets() {}

}
