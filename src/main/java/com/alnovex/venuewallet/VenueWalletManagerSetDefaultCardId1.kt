/*
 * Implements the default-card notifier with empty callbacks, so success, failure and refresh-token
 * failure are all ignored.
 */
package com.alnovex.venuewallet

import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier

class VenueWalletManagerSetDefaultCardId1 : EcommerceWalletSetDefaultCardNotifier {

    override fun onDefaultCardSuccess(response: String?, traceIdMessage: String?) {

    }

    override fun onDefaultCardFailure(traceIdMessage: String?) {

    }

    override fun getRefreshTokenFailure(response: String?, traceIdMessage: String?) {

    }

}
