/*
 * Declares the callbacks for the spend screens' requests. Each one pairs a result with an error
 * string, and an implementer tells success from failure by whether that error is null.
 */
package com.alnovex.venuewallet.fragments

/**
 * Results of the order, receipt, history and balance requests of the spend screens. A null error
 * means success.
 */
interface EcommerceNotifier {
    fun onSubmitOrderSuccessOrError(liveOrderResponse: LiveOrderResponse?, error: String?)
    /**
     * Cancelling carries only an id and no error, so it arrives as a plain event.
     */
    fun onCancelSubmitOrder(id: String?)
    fun onRegistrationIdSuccessOrError(registrationId: String?, error: String?)
    fun onPromotionCodeSuccessOrError(promoCodeErrorModel: PromoCodeErrorModel?, error: String?)
    fun onMerchantStatusSuccessOrError(merchantStatusResponseModel: VenueWalletMerchantStatusListResponse?, error: String?)
    fun onSuccessOrError(error: String?, action: String?)
    fun onGetOrdersListSuccessOrError(orderResponseList: ArrayList<LiveOrderResponse>?, error: String?)
    fun onCancelOrderSuccessOrError(id: String?, errorMessage: String?)
    fun onProcessingError(error: String?)
}
