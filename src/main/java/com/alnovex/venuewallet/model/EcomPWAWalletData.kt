/*
 * An outer envelope holding the wallet, which may be null.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomPWAWalletData : Serializable {
    var wallet: EcomPWAWallet? = null
}
