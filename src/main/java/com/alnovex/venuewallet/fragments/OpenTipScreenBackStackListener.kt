/*
 * Reacts to back-stack changes while another screen sits over EcommerceWalletMainFragment. When
 * the main fragment is on top again, the listener unregisters itself and, if the promo card layout
 * was showing, clears the cached config response and rebuilds the UI. With exactly two fragments
 * and the main one not on top, a cart flow resets split payment and re-enables the payment
 * choices, otherwise a back flag of 1 is set; an empty list sets it to 0.
 */
package com.alnovex.venuewallet.fragments

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder
import com.alnovex.venuewallet.model.EcommerceConfigData
import com.alnovex.venuewallet.model.VenueWalletCardsData

class OpenTipScreenBackStackListener(fm: FragmentManager, fragment: EcommerceWalletMainFragment, venueWalletCardData: VenueWalletCardsData?) : FragmentManager.OnBackStackChangedListener {

    private val fm: FragmentManager
    private val fragment: EcommerceWalletMainFragment
    private val venueWalletCardData: VenueWalletCardsData?
    init {
        this.fm = fm
        this.fragment = fragment
        this.venueWalletCardData = venueWalletCardData
    }

    override fun onBackStackChanged() {
        val fragmentList: List<Fragment> = fm.fragments

        if (fragmentList.size > 0) {
            // The last entry of fm.fragments is taken as the visible one, so this branch means the
            // user is back on the main screen.
            if (fragmentList.get(fragmentList.size - 1) is EcommerceWalletMainFragment) {
                // Removed first so later back-stack changes no longer run this logic for this
                // instance.
                fm.removeOnBackStackChangedListener(this)
                if(fragment.ecomPromoCardLayout!!.visibility == View.VISIBLE) {
                    // Clearing configrResponse before initializeUI means the check below only
                    // proceeds if initializeUI sets it again.
                    VenueWalletManager.getInstance(fragment.requireActivity())?.configrResponse = null
                    fragment.ecomPromoCardLayout!!.visibility = View.GONE
                    fragment.recyclerView!!.visibility = View.GONE
                    fragment.initializeUI()
                }
                if (VenueWalletManager.getInstance(fragment.requireActivity())?.configrResponse != null) {
                    if ((venueWalletCardData == null || !venueWalletCardData.isSplitFlag) && fragment.activity != null) {
                        val respData: EcommerceConfigData? = VenueWalletManager.getInstance(fragment.requireActivity())?.configrResponse
                        var posSupport = false
                        if (respData != null) {
                            if (respData.configDict != null && respData.configDict!!.settings != null) {
                                // Either settings flag turns POS support on; a missing configDict
                                // or settings leaves it false.
                                posSupport = respData.configDict!!.settings!!.isPosSupport || respData.configDict!!.settings!!.isPosSupportAlt
                            }
                        }
                        if (posSupport) {
                            if (fragment.activity != null && fragment.userExternalId != null) {
                                if (!fragment.userExternalId.equals("", ignoreCase = true)) {
                                    val externalDataString = "${fragment.userExternalId}|${fragment.userTierId}"
                                }
                            }
                        }
                    }
                }
            } else if(fragmentList.size == 2){
                if(fragment.cartFlag) {
                    // Both the shared holder flag and the fragment's own flag are reset, so the
                    // card list is redrawn without split payment.
                    EcommerceWalletCategoryViewHolder.splitFlag = false

                    fragment.splitFlag = false
                    fragment.displayCardList(fragment.splitFlag)
                    fragment.payWithCashLayout!!.isEnabled = true
                    fragment.ecomDefaultCardLyt!!.isEnabled = true
                    fragment.defaultCardNextLyt!!.isEnabled = true
                }else{
                    fragment.setBackFlag(1)

                }
            }
            else{
                fragment.setBackFlag(1)
            }
        }else if(fragmentList.size == 0) {
            fragment.setBackFlag(0)
        }
    }

}
