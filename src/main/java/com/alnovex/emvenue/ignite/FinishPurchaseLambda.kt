/*
 * A no-argument callback that closes the given purchase activity when invoked.
 */
package com.alnovex.emvenue.ignite

internal class FinishPurchaseLambda(private val activity: IgnitePurchaseActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.finish()
    }
}
