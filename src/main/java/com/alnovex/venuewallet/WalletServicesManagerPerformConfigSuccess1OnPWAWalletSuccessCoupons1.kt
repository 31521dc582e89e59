/*
 * Gson type token for a nullable ArrayList whose BenefitCoupon entries may also be null.
 */
package com.alnovex.venuewallet

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.model.BenefitCoupon

internal class WalletServicesManagerPerformConfigSuccess1OnPWAWalletSuccessCoupons1 :
    TypeToken<java.util.ArrayList<BenefitCoupon?>?>() {}
