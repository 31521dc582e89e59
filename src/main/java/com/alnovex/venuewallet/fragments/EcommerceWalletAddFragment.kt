package com.alnovex.venuewallet.fragments

import androidx.fragment.app.Fragment

/**
 * The add-card form. VenueWalletManager.performAddCard gives it the "configResponse",
 * "appearanceId" and "fromFlag" arguments.
 */
class EcommerceWalletAddFragment : Fragment()
