/*
 * Binds a list of wallet card entries into RecyclerView rows, each showing a card name, validity
 * text, balance, card image and an optional selection checkbox. onCreateViewHolder inflates one
 * row layout and MyViewHolder caches its views. onBindViewHolder reads the
 * EcommerceWalletCardsData inside each VenueWalletCardsData and styles the row from the
 * adapter-wide flags isDisabled, isSplitEnabled and isCartFlag. Row state also depends on static
 * flags held by EcommerceWalletViewHolder and EcommerceWalletCategoryViewHolder, so those must be
 * set before binding or tapping. Taps are reported to the EcommerceCouponCardNotifier, if one was
 * given.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcommerceWalletCardsData
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.utils.Utility
import com.venuetize.utils.network.images.ImageLoader

import java.util.ArrayList

/**
 * The three Boolean flags apply to every row alike. The list is read by position and not resized
 * here, though a tap writes cardSegrigationType on the tapped entry.
 */
class EcommerceOfferingAdapter(
    private val context: Context,
    private val ecomWalletCardsDataList: ArrayList<VenueWalletCardsData>,
    private val ecommerceCouponCardNotifier: EcommerceCouponCardNotifier?,
    private var isDisabled: Boolean,
    private var isSplitEnabled: Boolean,
    private var isCartFlag: Boolean
) : RecyclerView.Adapter<EcommerceOfferingAdapter.MyViewHolder>() {

    /**
     * Every row uses the same layout, so viewType is ignored; inflating with attachToRoot false
     * lets RecyclerView attach the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ecommerce_wallet_cards_child_items, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myDataObj = ecomWalletCardsDataList[position]
        // The !! throws a NullPointerException for any entry whose ecommerceWalletCardsData is
        // null, so the list must hold only entries that carry ecommerce data.
        val walletCardsData: EcommerceWalletCardsData = myDataObj.ecommerceWalletCardsData!!


        walletCardsData.let {
            holder.cardTextView.let {
                it.text = walletCardsData.cardOfferName
            }

            holder.cardValidityText.let {
                it.text = walletCardsData.benefitValidation
            }

            // Rows are recycled, so the checkbox state is set again on every bind. In split mode
            // it mirrors the static parent selection, so selecting the parent shows every child
            // row checked after rebinding.
            if (isSplitEnabled) {
                holder.cardCheckBox.visibility = View.VISIBLE
                if (holder.cardCheckBox.isChecked) {
                    holder.cardCheckBox.isChecked = false
                }
                if (EcommerceWalletViewHolder.isParentSelected) {
                    holder.cardCheckBox.isChecked = true
                } else {
                    holder.cardCheckBox.isChecked = false
                }
            } else {
                holder.cardCheckBox.isChecked = false
                holder.cardCheckBox.visibility = View.GONE
            }
            // A disabled adapter greys every row, hides the checkbox even in split mode, and makes
            // the row unclickable.
            if (isDisabled) {
                isDisabled = true
                holder.cardCheckBox.visibility = View.GONE
                holder.cardView.setBackgroundColor(context.resources.getColor(R.color.ecom_grey_bg_color))
                holder.cardTextView.setTextColor(context.resources.getColor(R.color.ecom_grey_text_color))
                holder.cardValidityText.setTextColor(context.resources.getColor(R.color.ecom_grey_sub_text_color))
                holder.balanceText.setTextColor(context.resources.getColor(R.color.ecom_grey_sub_text_color))
                holder.cardMainLayout.isClickable = false
            } else {
                holder.cardMainLayout.isClickable = true
                holder.cardView.setBackgroundColor(context.resources.getColor(R.color.ecom_wallet_grey))
                holder.cardTextView.setTextColor(
                    context.resources.getColor(
                        R.color.ecom_addcard_textcolor))
                holder.cardValidityText.setTextColor(context.resources.getColor(R.color.ecom_wallet_grey_sub_text))
                holder.balanceText.setTextColor(context.resources.getColor(R.color.ecom_addcard_textcolor))
                val matrix = ColorMatrix()
            }

            // The balance is shown with a dollar prefix, e.g. a balance of 25 gives "$25". A null
            // balance clears the text so a recycled row does not keep an old amount.
            if (walletCardsData.balance != null) {
                holder.balanceText.text = "$" + walletCardsData.balance
            } else {
                holder.balanceText.text = ""
            }

            //    Set Card Image

            if (walletCardsData.cardImage != null) {
                // The lowercased image name is looked up as a bundled resource. A positive id
                // loads that drawable; otherwise the raw cardImage value is handed to ImageLoader.
                // Either way genericcard is shown if loading fails.
                val cardTypeString: String =
                    walletCardsData.cardImage!!.lowercase()
                val drawableID = Utility.getResourceId(cardTypeString, context)

                if (drawableID > 0) {
                    ImageLoader.load(drawableID)
                        .error(R.drawable.genericcard)
                        .into(holder.cardTypeImg)
                } else {
                    ImageLoader.load(walletCardsData.cardImage)
                        .error(R.drawable.genericcard)
                        .into(holder.cardTypeImg)
                    // The card name is made visible whenever no bundled drawable was found,
                    // including when cardImage is null.
                    holder.cardTextView.visibility = View.VISIBLE
                }
            } else {
                holder.cardTextView.visibility = View.VISIBLE
            }

            // The listener captures myDataObj and walletCardsData from this bind, so it acts on
            // the entry most recently bound to this holder.
            holder.cardMainLayout.setOnClickListener {
                if (!isDisabled) {
                    if (isCartFlag)
                    // In cart mode only: when the manager's SV product flag is set and this entry
                    // is not available for that purchase, an info dialog is shown and the tap ends
                    // before any notifier call.
                    if (VenueWalletManager.getInstance(context)!!.isSvProductFlag && !myDataObj.isAvailableForSvProductPurchase) {
                        Utility().showInfoDialog(context.resources.getString(R.string.sv_product_purchase_not_available),"",context)
                        return@setOnClickListener
                    }
                    if (ecommerceCouponCardNotifier != null) {
                        // Split mode is read here from the static category flag, not from
                        // isSplitEnabled, so the two must agree for the visible checkbox and the
                        // tap behaviour to match.
                        if (EcommerceWalletCategoryViewHolder.splitFlag) {
                            if (EcommerceWalletViewHolder.isParentSelected) {
                                // Tapping an already checked child while the parent is selected
                                // unchecks the parent checkbox before the child itself is toggled.
                                if (holder.cardCheckBox.isChecked) {
                                    (EcommerceWalletViewHolder.parentView as CheckBox).isChecked = false
                                }
                            }

                            if (holder.cardCheckBox.isChecked) {
                                holder.cardCheckBox.isChecked = false
                            } else {
                                holder.cardCheckBox.isChecked = true
                            }

                            if (!isDisabled) {
                                if (isCartFlag)
                                    if (VenueWalletManager.getInstance(context)!!.isSvProductFlag && !myDataObj.isAvailableForSvProductPurchase) {
                                        Utility().showInfoDialog(context.resources.getString(R.string.sv_product_purchase_not_available),"",context)
                                        return@setOnClickListener
                                    }
                                // cardSegrigationType is set to 10 on the entry before it is
                                // passed to the notifier.
                                myDataObj.cardSegrigationType = 10
                                // In cart mode the tap selects the card by its id and token.
                                // Otherwise the split callback receives the new checked state,
                                // e.g. true after an unchecked box is tapped.
                                if(isCartFlag)
                                ecommerceCouponCardNotifier.selectedCouponCard(
                                    walletCardsData.id,
                                    walletCardsData.token,
                                    myDataObj
                                )
                                else
                                    ecommerceCouponCardNotifier.selectedSplitCouponCard(walletCardsData.id,holder.cardCheckBox.isChecked,myDataObj)
                            }
                        } else {
                            if (!isDisabled) {
                                if (isCartFlag)
                                    if (VenueWalletManager.getInstance(context)!!.isSvProductFlag && !myDataObj.isAvailableForSvProductPurchase) {
                                        Utility().showInfoDialog(context.resources.getString(R.string.sv_product_purchase_not_available),"",context)
                                        return@setOnClickListener
                                    }
                                myDataObj.cardSegrigationType = 10
                                ecommerceCouponCardNotifier.selectedCouponCard(
                                    walletCardsData.id,
                                    walletCardsData.token,
                                    myDataObj
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * There is one row per list entry. Entries without ecommerce data still count here and fail at
     * bind.
     */
    override fun getItemCount(): Int {
        return ecomWalletCardsDataList.size
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so binding avoids repeated
     * findViewById calls. All ids come from ecommerce_wallet_cards_child_items.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardTextView: TextView
        var cardTypeImg: ImageView
        var cardValidityText: TextView
        var balanceText: TextView
        var rightArrow: ImageView
        var cardView: CardView
        val cardCheckBox: CheckBox
        var cardMainLayout: RelativeLayout

        init {
            cardTextView = itemView.findViewById(R.id.wallet_card_name)
            cardTypeImg = itemView.findViewById(R.id.card_type_img)
            cardValidityText = itemView.findViewById(R.id.wallet_validity)
            balanceText = itemView.findViewById(R.id.balance_text)
            rightArrow = itemView.findViewById(R.id.right_arrow)
            cardView = itemView.findViewById(R.id.card_view)
            cardCheckBox = itemView.findViewById(R.id.card_check_box)
            cardMainLayout = itemView.findViewById(R.id.card_main_layout)
        }
    }

}
