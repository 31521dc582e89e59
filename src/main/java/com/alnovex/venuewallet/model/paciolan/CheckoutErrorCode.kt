/*
 * Names the known checkout error kinds, each tied to a numeric code held in value.
 */
package com.alnovex.venuewallet.model.paciolan

/**
 * value is a var, so reassigning it changes it for every user of that constant.
 */
enum class CheckoutErrorCode(var value: Int) {
    INVALID(43310),
    INVALID_PAYMENT_DETAILS(43320),
    AVS_VALIDATION_FAILED(43331),
    CVV_VALIDATION_FAILED(43332),
    CREDIT_CARD_REJECTED(43333),
    API_ERROR(43390),
    TIMEOUT_ERROR(33300),
    INVALID_PAYMENT_ACCOUNT_NUMBER(43301),
    OTHER_ERRORS(43300);

}
