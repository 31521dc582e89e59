/*
 * Answers wallet-prepare callbacks with empty handlers, so success and both error variants, with
 * or without an error code, are ignored.
 */
package com.alnovex.venuewallet.fragments

import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.venuewallet.holder.PrepareWalletNotifier

internal class BackStackWalletPrepareNotifier : PrepareWalletNotifier {

	override fun onWalletPrepareSuccess() {}

	override fun onWalletPrepareError() {}

	override fun onWalletPrepareError(emkitErrorCode: EmkitErrorCode?) {}
}
