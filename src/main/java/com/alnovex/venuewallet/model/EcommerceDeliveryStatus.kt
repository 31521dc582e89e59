package com.alnovex.venuewallet.model

/**
 * deliveryStatus:20 Pending
deliveryStatus:30 Ready for Pickup
deliveryStatus:40 Order is out for delivery
deliveryStatus:50 Order Delivered
deliveryStatus:60 Failed
 */
enum class EcommerceDeliveryStatus(val value: Int) {
    /**
     * Codes step by ten and differ from ordinals 0-4, so persist and compare `value`.
     */
    PENDING(20),
    READY_FOR_PICKUP(30),
    ORDER_IN_DELIVERY(40),
    ORDER_DELIVERED(50),
    FAILED(60)
}
