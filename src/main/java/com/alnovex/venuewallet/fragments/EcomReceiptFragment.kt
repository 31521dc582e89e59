package com.alnovex.venuewallet.fragments

import androidx.fragment.app.Fragment

/**
 * The receipt of an order, given as the "orderConfirmationData" argument (a LiveOrderResponse).
 */
class EcomReceiptFragment : Fragment()
