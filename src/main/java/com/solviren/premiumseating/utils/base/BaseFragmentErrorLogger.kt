package com.solviren.premiumseating.utils.base

import com.venuetize.utils.logs.Logger

// Logs every error message posted by the ViewModel
internal object BaseFragmentErrorLogger : (String) -> Unit {
    /**
     * The fixed prefix lets these lines be filtered in the log.
     */
    override fun invoke(errorMessage: String) {
        Logger.e("#PremiumSeatingError: $errorMessage")
    }
}
