/*
 * Binds one header row of an expandable wallet list: bind() first resets the views that rows
 * share, then picks the card image, button text, description and click handlers from the
 * category's numeric categoryType. Taps are passed on to onSplitClickListner,
 * onBenefitsClickListener or the hosting fragment as an EcommerceTransferNotifier. The split-mode
 * state lives in the companion's splitFlag, so every header row reads and writes the same value.
 * The init block must fill the view and listener fields and record the row's starting height
 * before any bind() call, because bind() restores that height each time.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcommerceParentViewHolder
import com.alnovex.venuewallet.model.EcommerceWalletCategory
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier
import com.venuetize.utils.analytics.VzAnalyticsManager
import com.venuetize.utils.analytics.model.LogEvent
import com.venuetize.utils.network.images.ImageLoader

/**
 * The constructor arguments are copied into fields by the init block. The fragment must implement
 * EcommerceTransferNotifier, or a transfer tap throws ClassCastException.
 */
class EcommerceWalletCategoryViewHolder(
    fragmentListener: Fragment, private val view: View,
    cartFlag: Boolean, isSplitEnable: Boolean,
    isTransferEnable: Boolean, splitClickListener: onSplitClickListner, isBenefitsTrue: Boolean,
    benefitsClickListener: onBenefitsClickListener
) :
    EcommerceParentViewHolder(view) {

    /**
     * The default is replaced in init. When it is false, most types hide the description, while
     * types 10, 11 and 13 show it with their own text.
     */
    private var cartFlag: Boolean = true
    private var isSplitLayoutIsEnable: Boolean = false
    private val splitClickListener: onSplitClickListner
    /**
     * Decides whether type 13 can show the transfer text, and is checked again when that text is
     * tapped.
     */
    private var isTransferEnable: Boolean
    private val fragmentListener: Fragment
    private val ecomCardCount: TextView = itemView.findViewById(R.id.ecom_cardcount)
    private val txtTitle: TextView = itemView.findViewById(R.id.header_title_textView)
    private val ecom_card_cardimg: ImageView = itemView.findViewById(R.id.ecom_card_cardimg)
    private val ecomWalletArrow: ImageView = itemView.findViewById(R.id.ecom_wallet_header_arrow)
    /**
     * Nullable because the layout may lack this view, yet types 11 and 13 use it with !!, so
     * layouts bound as those types must contain it.
     */
    private val transferPaymentText: Button?
    private val splitPaymentBtn: Button
    private val parentLayout: RelativeLayout
    /**
     * Recorded once, before any bind() can change it. Type 13 can set the row height to 0, and a
     * recycled holder would keep that height for its next row unless bind() puts this value back.
     */
    private val parentHeight: Int
    /**
     * Every use is a safe call, so a layout without a description view simply shows none.
     */
    private val descTextView: TextView?
    private var isBenefitsTrue = false
    private val benefitsClickListener: onBenefitsClickListener

    /**
     * Categories not matched below get only the reset at the top, so the split button's
     * visibility, the card image and any click listeners set by an earlier binding stay on them.
     */
    fun bind(context: Context, walletCategory: EcommerceWalletCategory) {

        txtTitle.text = walletCategory.name
        val count = walletCategory.childItemList.size
        ecomCardCount.text = "" + count
        // These resets undo what an earlier binding of a different type may have set, because
        // holders are reused.
        ecomWalletArrow.visibility = View.GONE
        transferPaymentText?.visibility = View.GONE
        txtTitle.visibility = View.VISIBLE
        parentLayout.layoutParams?.let {
            it.height = parentHeight
            parentLayout.layoutParams = it
        }
        // Types 2 and 4 to 9 follow one pattern: hide the split button, hide the description when
        // cartFlag is false, and load a type-specific card image.
        if (walletCategory.categoryType == 2) {
            splitPaymentBtn.visibility = View.GONE
            // Type 2 shows one less than the number of children, so three children display "2".
            ecomCardCount.text = "" + (count - 1)
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(R.drawable.ecom_new_wallet_card_image).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 4) {
            splitPaymentBtn.visibility = View.GONE
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(R.drawable.ecom_loaded_card).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 5) {
            splitPaymentBtn.visibility = View.GONE
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(
                R.drawable.ecom_live_classic_card
            ).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 6) {
            splitPaymentBtn.visibility = View.GONE
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(R.drawable.ecom_loaded_card).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 7) {
            splitPaymentBtn.visibility = View.GONE
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(
                R.drawable.ecom_promotional_card
            ).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 8) {
            splitPaymentBtn.visibility = View.GONE
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(R.drawable.ecom_stm_card).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 9) {
            splitPaymentBtn.visibility = View.GONE
            if (!cartFlag)
                descTextView?.visibility = View.GONE
            ImageLoader.load(
                R.drawable.ecom_coupons_card
            ).into(ecom_card_cardimg)
        } else if (walletCategory.categoryType == 14) {
            splitPaymentBtn.visibility = View.GONE
            // The category name is replaced with the checkout string, and no image is loaded for
            // this type.
            txtTitle.text = context.resources.getString(R.string.ecommerce_payment_checkout)
            if (!cartFlag)
                descTextView?.visibility = View.GONE
        } else if (walletCategory.categoryType == 10) {  //benefits

            // This is a non-null cast, so it throws if the row has no RecyclerView.LayoutParams.
            // The 20 is a top margin in pixels.
            val params = parentLayout.layoutParams as RecyclerView.LayoutParams;
            params.setMargins(0, 20, 0, 0)
            parentLayout.layoutParams = params


            transferPaymentText?.visibility = View.GONE
            if (!cartFlag) {
                descTextView?.visibility = View.VISIBLE
                descTextView?.text = context.resources.getString(R.string.ecom_benefits_desc)
            }
            // The benefits button reuses splitPaymentBtn, restyled with its own text, size and
            // background.
            if (isBenefitsTrue) {
                splitPaymentBtn.visibility = View.VISIBLE
                splitPaymentBtn.text = context.resources.getString(R.string.ecom_transfer_benefits)
                splitPaymentBtn.textSize = 10f
                splitPaymentBtn?.gravity = Gravity.CENTER
                splitPaymentBtn?.background =
                    context.resources.getDrawable(R.drawable.ecom_wallet_button_bg)
            } else {
                splitPaymentBtn.visibility = View.GONE
            }

            ecomWalletArrow.visibility = View.VISIBLE
            // Shows the down arrow while expanded and the up arrow otherwise, based on isExpanded
            // from the parent holder.
            if (isExpanded) {
                ecomWalletArrow.setBackgroundResource(R.drawable.ecom_downarrow)
            } else {
                ecomWalletArrow.setBackgroundResource(R.drawable.ecom_uparrow)
            }
            // The row itself does not change isExpanded. It flips the arrow and passes the current
            // state to onExpandClick (true while expanded), and the listener acts on that.
            parentLayout.setOnClickListener {
                if (isExpanded) {
                    ecomWalletArrow.setBackgroundResource(R.drawable.ecom_uparrow)
                    benefitsClickListener.onExpandClick(true)
                } else {
                    ecomWalletArrow.setBackgroundResource(R.drawable.ecom_downarrow)
                    benefitsClickListener.onExpandClick(false)
                }
            }
            // Assigning a listener here replaces any listener an earlier binding left on the
            // shared button.
            splitPaymentBtn.setOnClickListener {
                logFwkEvents(context,
                    "BUTTON_CLICK", "Wallet",
                    "Benefits  button")
                benefitsClickListener.onBenefitsClick()
            }


            ImageLoader.load(
                R.drawable.ecom_coupons_card
            ).into(ecom_card_cardimg)

        } else if (walletCategory.categoryType == 11)//cancel
        {
            // Type 11 turns the same button into a plain, right-aligned cancel label with no
            // background.
            splitPaymentBtn.background = null
            splitPaymentBtn.text =
                context.resources.getString(R.string.venue_wallet_cancel_txt)
            splitPaymentBtn.textSize = 12f
            if (!cartFlag) {
                descTextView?.visibility = View.VISIBLE
                descTextView?.text = context.resources.getString(R.string.ecom_payments_desc)
            }
            splitPaymentBtn.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            if (EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                splitPaymentBtn.visibility = View.VISIBLE
            } else {
                splitPaymentBtn.visibility = View.GONE
            }
            // splitFlag is shared by all rows, so this reflects a split started from any type 13
            // row.
            if (splitFlag) {
                transferPaymentText!!.visibility = View.GONE
            }
            if (splitFlag) {
                txtTitle.visibility = View.VISIBLE
            }
            splitPaymentBtn.setOnClickListener {
                if (EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                    logFwkEvents(context, "BUTTON_CLICK",
                        "Wallet", "Split payment button")
                    // Cancel clears the shared flag before notifying, so rows bound after this
                    // treat split mode as off. The type 13 button sets it back to true.
                    splitFlag = false
                    splitClickListener.onSplitClick(false)
                }
            }
        } else if (walletCategory.categoryType == 13) //split
        {

            splitPaymentBtn.background =
                context.resources.getDrawable(R.drawable.ecom_wallet_button_bg)
            splitPaymentBtn.text = context.resources.getString(R.string.ecom_split_payment)
            splitPaymentBtn.textSize = 10f
            splitPaymentBtn.gravity = Gravity.CENTER


            // Outside the cart, the description explains cards when split is off and payments when
            // split is on.
            if (!cartFlag) {
                if (!EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                    descTextView?.visibility = View.VISIBLE
                    descTextView?.text = context.resources.getString(R.string.ecom_cards_desc)
                } else {
                    descTextView?.visibility = View.VISIBLE
                    descTextView?.text = context.resources.getString(R.string.ecom_payments_desc)
                }

            }

            // Both the manager and its flag are forced with !!, so this throws if either is null.
            if (VenueWalletManager.getInstance(context)?.isGooglePayEnabled!!) {
                if (!splitFlag) {
                    // INVISIBLE keeps the title's space in the layout, unlike GONE.
                    txtTitle.visibility = View.INVISIBLE
                }

                // Sets the row height to 0, which hides the header while Google Pay is on and
                // split is off. The reset at the top of bind() restores the height for the next
                // row.
                if (!EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                    // Sets the row height to zero, which collapses the header row when Google Pay
                    // is on and split is off.
                    val params = parentLayout.layoutParams
                    params.height = 0
                    parentLayout.layoutParams = params
                }
            }

            // The transfer text appears only when transfer is enabled and split mode is off.
            if (isTransferEnable) {

                if (splitFlag) {
                    transferPaymentText!!.visibility = View.GONE
                } else {
                    transferPaymentText!!.visibility = View.VISIBLE
                    if (!EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                        splitPaymentBtn.visibility = View.GONE
                        val param =
                            transferPaymentText!!.layoutParams as RelativeLayout.LayoutParams
                        // Margins are in pixels: 40 at the top and 40 on the right. They move the
                        // transfer text into the space the hidden split button leaves.
                        param.setMargins(0, 40, 40, 0)
                        transferPaymentText.layoutParams = param
                    }
                    transferPaymentText.setOnClickListener {
                        if (isTransferEnable) {
                            logFwkEvents(context, "BUTTON_CLICK",
                                "Wallet", "Transfer discount button")

                            (fragmentListener as EcommerceTransferNotifier).onTransferClick()

                        }
                    }

                }

            }



            // Runs after the transfer block, so the split button's final visibility always follows
            // isSplitEnable() alone.
            if (EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                splitPaymentBtn.visibility = View.VISIBLE
            } else {
                splitPaymentBtn.visibility = View.GONE
            }
            splitPaymentBtn.setOnClickListener {
                // The click handler checks isSplitEnable() again at tap time, so a tap does
                // nothing once split is turned off.
                if (EcommerceExpandableListRecyclerAdapter.isSplitEnable()) {
                    splitFlag = true
                    splitClickListener.onSplitClick(true)

                }
            }
            ImageLoader.load(
                R.drawable.ecom_coupons_card
            ).into(ecom_card_cardimg)


        }
    }

    /**
     * A null argument throws at the !!. Expanded shows the up arrow and calls collapseView(). Not
     * expanded shows the down arrow and calls expandView().
     */
    fun setExpanded(expanded: Boolean?) {
        super.setExpanded(expanded!!)
        if (expanded) {
            ecomWalletArrow.setBackgroundResource(R.drawable.ecom_uparrow)
            collapseView()
        } else {
            ecomWalletArrow.setBackgroundResource(R.drawable.ecom_downarrow)
            expandView()
        }
    }

    /**
     * Triggers the expansion / collapse of a ListItem.
     *
     * Values will be adjusted to false as the Header item does not expand and collapse,
     * the Child Items (Products) do
     */
    override fun onExpansionToggled(expanded: Boolean) {
        // Always passes false, whatever value arrives, so toggling never marks this header as
        // expanded.
        super.onExpansionToggled(false)
    }

    companion object {
        @JvmField
        var splitFlag: Boolean = false
    }

    init {
        this.cartFlag = cartFlag
        this.splitClickListener = splitClickListener
        this.fragmentListener = fragmentListener
        this.transferPaymentText = itemView.findViewById(R.id.transfer_payment_text)
        this.splitPaymentBtn = itemView.findViewById(R.id.split_payment_text)
        this.isSplitLayoutIsEnable = isSplitEnable
        this.isTransferEnable = isTransferEnable
        this.parentLayout = itemView.findViewById(R.id.parent_layout)
        // Falls back to WRAP_CONTENT when the row has no layout params yet.
        this.parentHeight = parentLayout.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        this.descTextView = itemView.findViewById(R.id.header_desc_textView)
        this.isBenefitsTrue = isBenefitsTrue
        this.benefitsClickListener = benefitsClickListener
        //setting common uparrow initially
        ecomWalletArrow.setBackgroundResource(R.drawable.ecom_uparrow)

    }

    /**
     * Called with true by the type 13 split button and with false by the type 11 cancel button.
     */
    interface onSplitClickListner {
        fun onSplitClick(isSplit: Boolean)
    }

    /**
     * onBenefitsClick comes from the type 10 benefits button, and onExpandClick from a tap on a
     * type 10 row.
     */
    interface onBenefitsClickListener {
        fun onBenefitsClick()
        fun onExpandClick(isExpand: Boolean)
    }

    //log event
    private fun logFwkEvents(
        context: Context?,
        event: String, category: String,
        label: String
    ) {
        // Logging is skipped without error when there is no context. The label becomes the event
        // value, and the screen reference and session id are sent empty.
        if (context != null) {
            val logEvent = LogEvent()
            logEvent.emp2UserId = InitV2Utility.getInstance(context).emp2UserId
            logEvent.eventCategory = category
            logEvent.eventType = event
            logEvent.eventValue = label
            logEvent.screenReference = ""
            logEvent.sessionId = ""
            VzAnalyticsManager.logEventFwk(logEvent)
        }
    }
}
