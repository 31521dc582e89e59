/*
 * Routes taps on wallet cards in the e-commerce flow to the hosting Fragment, which is cast to one
 * of several notifier interfaces depending on the card kind: offer, stored-value or coupon. Each
 * handler first checks this holder's isDisabled and cartFlag, plus the static splitFlag on
 * EcommerceWalletCategoryViewHolder, to choose between an immediate select call and toggling
 * cardCheckBox and reporting its new state. The companion flags are shared by every instance, so a
 * tap on one row affects how the others behave. The host must implement the notifier that matches
 * the card kind, and clickNotifier and cardCheckBox must be non-null before the stored-value and
 * coupon handlers run, or the casts and !! calls throw.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcommerceChildViewHolder
import com.alnovex.venuewallet.model.EcommerceWalletCardsData
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier
import com.alnovex.venuewallet.utils.Utility
import com.venuetize.utils.logs.Logger

/**
 * The constructor's parentView is used only to obtain context; it is a different value from the
 * companion's parentView.
 */
class EcommerceWalletViewHolder(v: View, childLevel: Int, parentView: View) : EcommerceChildViewHolder(v, childLevel) {

    /**
     * Receives the card tap in cart mode when no split is active; the stored-value handler calls
     * it at most once per cardTap cycle.
     */
    interface CardlistItemClickListner {

        fun onCardListItemClick(ecomWalletCardsData: VenueWalletCardsData)
    }

    companion object {
        /**
         * Static and shared across rows; the coupon handler sets it to match the checkbox state it
         * has just applied.
         */
        var isParentSelected = false

        var parentView: View? = null

        @JvmField
        var cardTap = true

    }
    private val context: Context = parentView.context
    private var clickNotifier: CardlistItemClickListner? = null
    private var offeringRecyclerView: RecyclerView? = null
    private var ecommerceOfferingAdapter: EcommerceOfferingAdapter? = null

    /**
     * When true, the stored-value and coupon handlers ignore the tap.
     */
    private var isDisabled = false
    /**
     * Selects cart-mode behaviour: the saleability check and the direct select calls.
     */
    private var cartFlag = false
    private var cardCheckBox: CheckBox? = null

    //Only offer card
    private fun handleOfferCardClick(ecommerceData: EcommerceWalletCardsData, ecommerceWalletClickListener: Fragment, parentdData: VenueWalletCardsData, parentView: View) {
        // A discountType of "2", compared without regard to case, makes the tap only log. Any
        // other value, including null, notifies selectedOfferCard.
        if (ecommerceData != null && ecommerceData.discountType != null && ecommerceData.discountType.equals("2", ignoreCase = true)) {
            Logger.d("")
        } else {
            (ecommerceWalletClickListener as EcommerceBenefitsNotifier).selectedOfferCard(ecommerceData.id, parentdData)
        }

    }

    //Only SV Card
    private fun handleSvCardClick(parentCardData: VenueWalletCardsData, viewHolder: EcommerceWalletViewHolder, ecommerceWalletClickListener: Fragment, parentView: View) {
        // Unlike the coupon handler, this date check applies in every mode, not only in the cart.
        val ecommerceData = parentCardData.ecommerceWalletCardsData as EcommerceWalletCardsData
        if (!ecommerceData.isCurrentDate) {
            return
        }
        if (!viewHolder.isDisabled) {
            if (viewHolder.cartFlag) {
                // The saleability check runs only when both cartFlag and the manager's
                // isSvProductFlag are set. A failed check shows the dialog and ends the tap.
                if (VenueWalletManager.getInstance(viewHolder.context)!!.isSvProductFlag) {
                    // In case of invalid or not saleable product is selected
                    if (!parentCardData.isAvailableForSvProductPurchase) {
                        Utility().showInfoDialog(viewHolder.context.resources.getString(R.string.sv_product_purchase_not_available), "", viewHolder.context)
                        return
                    }
                }
            }
            // In cart mode with no split, the tap goes to clickNotifier. In every other case the
            // checkbox flips and the fragment receives the card id with the new checked state.
            if (!EcommerceWalletCategoryViewHolder.splitFlag && viewHolder.cartFlag) {
                if (cardTap) {
                    cardTap = false
                    viewHolder.clickNotifier!!.onCardListItemClick(parentCardData)
                }
            } else {
                viewHolder.cardCheckBox!!.isChecked = !viewHolder.cardCheckBox!!.isChecked
                (ecommerceWalletClickListener as EcommerceSVCardNotifier).selectedSVCard(parentCardData.id, viewHolder.cardCheckBox!!.isChecked, parentCardData)
            }
        }

    }

    //Only coupon card
    private fun handleCouponCardClick(viewHolder: EcommerceWalletViewHolder, parentCardData: VenueWalletCardsData, ecommerceWalletClickListener: Fragment, ecommerceData: EcommerceWalletCardsData, parentView: View) {
        // The date check applies only in cart mode, so outside the cart a coupon for another date
        // can still be toggled.
        if (viewHolder.cartFlag) if (!(parentCardData.ecommerceWalletCardsData as EcommerceWalletCardsData).isCurrentDate) return
        if (!viewHolder.isDisabled) {
            if (viewHolder.cartFlag) {
                if (VenueWalletManager.getInstance(viewHolder.context)!!.isSvProductFlag) {
                    // In case of invalid or not saleable product is selected
                    if (!parentCardData.isAvailableForSvProductPurchase) {
                        Utility().showInfoDialog(viewHolder.context.resources.getString(R.string.sv_product_purchase_not_available), "", viewHolder.context)
                        return
                    }
                }
            }

            val ecommerceCouponCardNotifier = ecommerceWalletClickListener as EcommerceCouponCardNotifier
            // A parent that holds offering cards is reported as one merged selection. For example,
            // children with ids 11 and 12 give mergeCardId "11,12", and their tokens are joined in
            // the same order.
            if (parentCardData.offeringCardsList != null && parentCardData.offeringCardsList!!.size > 0) {
                var mergeCardId = ""
                var mergeCardToken = ""
                for (i in 0 until parentCardData.offeringCardsList!!.size) {
                    val offeringCardsData = parentCardData.offeringCardsList!!.get(i)
                    // Every entry and its ecommerceWalletCardsData must be non-null, or the !!
                    // throws.
                    mergeCardId += (if (i == 0) offeringCardsData!!.ecommerceWalletCardsData!!.id else "," + offeringCardsData!!.ecommerceWalletCardsData!!.id)
                }
                for (i in 0 until parentCardData.offeringCardsList!!.size) {
                    val offeringCardsData = parentCardData.offeringCardsList!!.get(i)
                    mergeCardToken += (if (i == 0) offeringCardsData!!.ecommerceWalletCardsData!!.token else "," + offeringCardsData!!.ecommerceWalletCardsData!!.token)
                }
                if (!EcommerceWalletCategoryViewHolder.splitFlag && viewHolder.cartFlag) {
                    // Segregation type 9 is reported as an offer card using the parent's own id,
                    // not the merged ids.
                    if (parentCardData.cardSegrigationType == 9) {
                        (ecommerceWalletClickListener as EcommerceBenefitsNotifier).selectedOfferCard(ecommerceData.id, parentCardData)
                    } else ecommerceCouponCardNotifier.selectedCouponCard(mergeCardId, mergeCardToken, parentCardData)
                } else {
                    // Flips this holder's checkbox and mirrors the result into the shared
                    // isParentSelected.
                    if (cardCheckBox!!.isChecked) {
                        isParentSelected = false
                        cardCheckBox!!.isChecked = false
                    } else {
                        isParentSelected = true
                        cardCheckBox!!.isChecked = true
                    }
                    // Rebinds the offering list after the toggle, but only when both the list and
                    // its adapter have been set.
                    if (offeringRecyclerView != null && ecommerceOfferingAdapter != null)
                        ecommerceOfferingAdapter?.notifyDataSetChanged()

                    if (viewHolder.cartFlag) {
                        if (EcommerceWalletCategoryViewHolder.splitFlag) {
                            // Call this when this is the case of card split and Child card need to be merged with parents on
                            // basis of Card Id in this case coupon token is not used.
                            ecommerceCouponCardNotifier.selectedSplitCouponCard(mergeCardId, cardCheckBox!!.isChecked, parentCardData)
                        } else {
                            if (parentCardData.cardSegrigationType == 9) {
                                (ecommerceWalletClickListener as EcommerceBenefitsNotifier).selectedOfferCard(ecommerceData.id, parentCardData)
                            } else ecommerceCouponCardNotifier.selectedCouponCard(mergeCardId, mergeCardToken, parentCardData)
                        }
                    } else {
                        // Outside the cart, the merged ids and checked state are always sent
                        // through the split call, whatever the segregation type.
                        ecommerceCouponCardNotifier.selectedSplitCouponCard(mergeCardId, cardCheckBox!!.isChecked, parentCardData)
                    }
                }
            } else {
                // With no offering cards, the single card's own id and token are sent instead of
                // merged strings.
                if (!EcommerceWalletCategoryViewHolder.splitFlag && viewHolder.cartFlag) {
                    if (parentCardData.cardSegrigationType == 9) {
                        (ecommerceWalletClickListener as EcommerceBenefitsNotifier).selectedOfferCard(ecommerceData.id, parentCardData)
                    } else ecommerceCouponCardNotifier.selectedCouponCard(ecommerceData.id, ecommerceData.token, parentCardData)
                } else {
                    if (cardCheckBox!!.isChecked) {
                        isParentSelected = false
                        cardCheckBox!!.isChecked = false
                    } else {
                        isParentSelected = true
                        cardCheckBox!!.isChecked = true
                    }
                    if (offeringRecyclerView != null && ecommerceOfferingAdapter != null)
                        ecommerceOfferingAdapter?.notifyDataSetChanged()
                    if (viewHolder.cartFlag) {
                        // In this branch, type 9 goes to selectedSplitCouponCard with the checked
                        // state, not to the offer notifier as it does in the merged branch.
                        if (parentCardData.cardSegrigationType == 9) {
                            ecommerceCouponCardNotifier.selectedSplitCouponCard(ecommerceData.id, cardCheckBox!!.isChecked, parentCardData)
                        } else ecommerceCouponCardNotifier.selectedCouponCard(ecommerceData.id, ecommerceData.token, parentCardData)
                    } else {
                        ecommerceCouponCardNotifier.selectedSplitCouponCard(ecommerceData.id, cardCheckBox!!.isChecked, parentCardData)
                    }
                }
            }
        }
    }



}
