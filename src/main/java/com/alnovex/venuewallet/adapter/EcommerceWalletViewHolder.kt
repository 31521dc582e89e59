/*
 * Binds one wallet row in a RecyclerView. The constructor looks up the views of the layout picked
 * by the view type. bind then fills those views from a VenueWalletCardsData according to its
 * categoryType, and routes taps to the CardlistItemClickListner or, through casts, to the fragment
 * passed in. The bound category has to suit the view type the holder was built with, because each
 * view type assigns only its own lateinit and nullable views and bind dereferences them with !!.
 * Besides drawing, bind writes the shown name, expiry and balance text back into the card model,
 * and it copies the V2 credit card list into the caller's config. Some state lives on the class
 * rather than on each holder: the companion fields and
 * EcommerceWalletCategoryViewHolder.splitFlag, which switches rows into a checkbox selection
 * layout.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcommerceChildViewHolder
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.venuetize.utils.logs.Logger
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovex.venuewallet.model.EcomTransactionType
import com.alnovex.venuewallet.model.EcommerceConfigData
import com.alnovex.venuewallet.model.EcomGiftStashDetails
import com.alnovex.venuewallet.model.EcommerceWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.alnovex.venuewallet.utils.Utility
import com.venuetize.utils.network.images.ImageLoader
import com.venuetize.utils.utils.VzCalendar
import java.util.TimeZone

/**
 * One holder keeps the same views for its whole life while RecyclerView rebinds it to different
 * cards, so whatever bind does not set for the new card keeps the text, colors, visibility and
 * listeners left by the previous card.
 */
class EcommerceWalletViewHolder(
    context: Context,
    itemView: View,
    cartFlag: Boolean,
    viewType: Int,
    clickNotifier: CardlistItemClickListner
) : EcommerceChildViewHolder(itemView) {
    /**
     * Callbacks through which bind reports taps. The two onCardListItemClick overloads are chosen
     * by the static argument type: categories 100 and 3 and the category 13 paths pass the wrapper
     * VenueWalletCardsData, while category 10 passes the nested EcommerceWalletCardsData.
     */
    interface CardlistItemClickListner {
        fun onCardListItemClick(ecomWalletCardsData: VenueWalletCardsData)
        fun onCardListItemClick(offeringBalance: EcommerceWalletCardsData)
        /**
         * Called from category 2 by both the checkbox and the row, with the position given to bind
         * and captured in the lambda, and with the fragment given to bind.
         */
        fun onCardSelectItemClick(position: Int, fragment: Fragment, ecomWalletCardsData: VenueWalletCardsData)
        /**
         * Called only from the cart path of category 13 when the card has exactly one offering;
         * the second argument is that offering's ecommerceOfferingBalance.
         */
        fun onCardListItemSecondaryClick(ecomWalletCardsData: VenueWalletCardsData, offeringBalance: EcommerceWalletCardsData?)
        /**
         * Used by category 11 outside the cart and by every category 9 tap, in or out of the cart.
         */
        fun eGiftCardListItemClick(ecomWalletCardsData: VenueWalletCardsData)
        /**
         * Used by category 11 in cart mode with the card's giftStash, which is dereferenced with
         * !! and so must not be null there.
         */
        fun eGiftStashCardListItemClick(giftStash: EcomGiftStashDetails)
    }

    /**
     * Assigned only by the category 9 expand path, which replaces it with a new adapter on every
     * expand.
     */
    private var ecommerceOfferingAdapter: EcommerceOfferingAdapter? = null
    /**
     * Reset to false in the offering and eGift branches, then handed to EcommerceOfferingAdapter
     * when a category 13 or 9 offering list is expanded.
     */
    private var isDisabled = false
    private val context: Context
    /**
     * Public and mutable, and the click lambdas read this property when they fire, not when bind
     * runs, so replacing it redirects taps on rows that are already bound.
     */
    var clickNotifier: CardlistItemClickListner
    /**
     * Fixed at construction. True selects the cart styling: margins untouched, card image clipped
     * to its outline, whole-card grey for cards that are not current, and different tap targets in
     * categories 13 and 11.
     */
    private  var cartFlag: Boolean
    /**
     * The lateinit views are assigned only for the view types that look them up. Reading one on a
     * holder of another view type throws UninitializedPropertyAccessException.
     */
    private lateinit var cardTextView: TextView
    private lateinit var cardBalanceText: TextView
    private lateinit var cardValidityText: TextView
    /**
     * Nullable views stay null when the holder's view type does not look them up, and the !! uses
     * in bind then throw NullPointerException.
     */
    private var cardTypeImg: ImageView? = null
    private lateinit var cardDetailsLayout: RelativeLayout
    private var rightArrow: ImageView? = null
    var itemLayout: RelativeLayout? = null
    private var cardCheckBox: CheckBox? = null
    /**
     * Loading placeholder. Every filled branch stops its animation and hides it. While
     * isStopShimmer is false, categories 13 and 11 hide it together with the row.
     */
    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Expand toggle for nested offering lists. Its tag holds "0" when collapsed and "1" when
     * expanded, and the toggle decides which way to go by reading that tag.
     */
    private var upArrow: ImageView? = null
    private var offeringRecyclerView: RecyclerView? = null
    private var cardView: CardView? = null
    private var cardInnerView: RelativeLayout? = null
    private var cardGooglePayText: TextView? = null
    private var cardGooglePayImage: ImageView? = null
    private var cardLayout: RelativeLayout? = null
    private var cardsCount: TextView? = null
    private var cardsBalance: TextView? = null
    private var cardOverlayLayout: RelativeLayout? = null
    private lateinit var spendCardName: TextView
    private lateinit var spendCardExp: TextView
    private lateinit var spendCardValue: TextView
    private lateinit var spendCardType: TextView
    private lateinit var addCardLayout: RelativeLayout
    private lateinit var walletAddCard: Button
    /**
     * Runs before the cardInnerBackground initializer further down, because Kotlin runs property
     * initializers and init blocks in declaration order. That order is why cardInnerView has
     * already been found when its background state is captured.
     */
    init {
        this.context = context
        this.clickNotifier = clickNotifier
        this.cartFlag = cartFlag

        // Each view type inflates a different layout, so only its own views are looked up.
        when (viewType) {
            // View type 2 looks up no shimmer, up arrow, offering list, inner layout or Google Pay
            // views. Only bind paths that never touch those, such as category 2, can run on this
            // holder.
            2 -> {
                // A cast with as to a non-null type throws when findViewById returns null, so the
                // inflated layout must contain every id cast this way.
                cardTextView = itemView.findViewById<View>(R.id.wallet_card_name) as TextView
                cardBalanceText = itemView.findViewById<View>(R.id.balance_text) as TextView
                cardValidityText = itemView.findViewById<View>(R.id.wallet_validity) as TextView
                cardTypeImg = itemView.findViewById<View>(R.id.card_type_img) as ImageView
                cardDetailsLayout =itemView.findViewById<View>(R.id.carddetails_layout) as RelativeLayout;
                cardCheckBox = itemView.findViewById(R.id.card_check_box)
                itemLayout = itemView.findViewById(R.id.card_main_layout)
                rightArrow=itemView.findViewById(R.id.right_arraw)
                cardLayout=itemView.findViewById(R.id.card_layout);
                cardView=itemView.findViewById(R.id.card_view);
                cardsCount = itemView.findViewById(R.id.cards_count)
                cardsBalance = itemView.findViewById(R.id.cards_balance)
                cardOverlayLayout = itemView.findViewById(R.id.card_overlay_layout)
            }
            // View type 3 needs only the add-card layout and its button, because category 3 binds
            // nothing but the button's click.
            3 -> {
                Logger.d("", "")
                addCardLayout =itemView.findViewById<View>(R.id.add_card_layout) as RelativeLayout
                walletAddCard = itemView.findViewById<View>(R.id.wallet_add_card) as Button

            }
            // View type 13 finds the full set, including the shimmer placeholder, the nested
            // offering list, the inner layout that greying recolors, and the Google Pay views.
            13 -> {
                cardTextView = itemView.findViewById<View>(R.id.wallet_card_name) as TextView
                cardBalanceText = itemView.findViewById<View>(R.id.balance_text) as TextView
                cardValidityText = itemView.findViewById<View>(R.id.wallet_validity) as TextView
                cardTypeImg = itemView.findViewById<View>(R.id.card_type_img) as ImageView
                cardDetailsLayout =itemView.findViewById<View>(R.id.carddetails_layout) as RelativeLayout;
                cardCheckBox = itemView.findViewById(R.id.card_check_box)
                itemLayout = itemView.findViewById(R.id.card_main_layout)
                rightArrow=itemView.findViewById(R.id.right_arraw)
                upArrow=itemView.findViewById(R.id.up_arrow)
                shimmerLayout = itemView.findViewById<View>(R.id.shimmerlayout) as ShimmerFrameLayout
                offeringRecyclerView = itemView.findViewById(R.id.offering_recycler_view)
                cardLayout=itemView.findViewById(R.id.card_layout);
                cardView=itemView.findViewById(R.id.card_view);
                cardInnerView=itemView.findViewById(R.id.card_inner_layout);
                cardsCount = itemView.findViewById(R.id.cards_count)
                cardsBalance = itemView.findViewById(R.id.cards_balance)
                cardOverlayLayout = itemView.findViewById(R.id.card_overlay_layout)
                cardGooglePayText = itemView.findViewById(R.id.google_pay_text)
                cardGooglePayImage = itemView.findViewById(R.id.google_pay_handle)
            }
            // View type 100 fills only the four transaction views, so every other lateinit stays
            // unassigned and every nullable view stays null.
            100 -> {
                spendCardName = itemView.findViewById<View>(R.id.spend_card_name) as TextView
                spendCardExp = itemView.findViewById<View>(R.id.spend_exp) as TextView
                spendCardValue = itemView.findViewById<View>(R.id.spend_balance_text) as TextView
                spendCardType = itemView.findViewById<View>(R.id.detail_balance_second_text) as TextView
            }
            else -> {
                cardTextView = itemView.findViewById<View>(R.id.wallet_card_name) as TextView
                cardBalanceText = itemView.findViewById<View>(R.id.balance_text) as TextView
                cardValidityText = itemView.findViewById<View>(R.id.wallet_validity) as TextView
                cardTypeImg = itemView.findViewById<View>(R.id.card_type_img) as ImageView
                cardDetailsLayout =itemView.findViewById<View>(R.id.carddetails_layout) as RelativeLayout;
                rightArrow=itemView.findViewById(R.id.right_arraw)
                itemLayout = itemView.findViewById(R.id.card_main_layout)
                cardCheckBox = itemView.findViewById(R.id.card_check_box)
                shimmerLayout = itemView.findViewById<View>(R.id.shimmerlayout) as ShimmerFrameLayout
                upArrow=itemView.findViewById(R.id.up_arrow)
                offeringRecyclerView = itemView.findViewById(R.id.offering_recycler_view)
                cardView=itemView.findViewById(R.id.card_view);
                cardInnerView=itemView.findViewById(R.id.card_inner_layout);
                cardGooglePayText = itemView.findViewById(R.id.google_pay_text)
                cardGooglePayImage = itemView.findViewById(R.id.google_pay_handle)
                cardLayout=itemView.findViewById(R.id.card_layout);
                cardsCount = itemView.findViewById(R.id.cards_count)
                cardsBalance = itemView.findViewById(R.id.cards_balance)
                cardOverlayLayout = itemView.findViewById(R.id.card_overlay_layout)
            }
        }
    }

    // The inner layout's background as inflated, so a row greyed earlier can get it back.
    private val cardInnerBackground: Drawable.ConstantState? = cardInnerView?.background?.constantState

    // Fills the row from the card according to its category type and sets the row's click handlers.
    fun bind(ecomWalletCardsData: VenueWalletCardsData?, configResponse: EcommerceConfigData?, ecommerceWalletClickListener: Fragment, position: Int) {
        // Copies walletV2Config.creditCards into configDict.creditCards when present, so the
        // credit card lookups below read a single list. This changes the config object the caller
        // passed in, on every bind.
        if(configResponse != null && configResponse?.configDict != null) {
            if(configResponse?.configDict!!.walletV2Config != null) {
                if(configResponse?.configDict!!.walletV2Config!!.creditCards != null) {
                    configResponse?.configDict!!.creditCards = configResponse?.configDict!!.walletV2Config!!.creditCards
                }
            }
        }
        // In cart mode the card image is clipped to its view outline, so the image follows the
        // shape of its background.
        if(cartFlag) {
            cardTypeImg?.setClipToOutline(true)
        }


        // Transaction history card
        if (ecomWalletCardsData!!.categoryType == 100) {

            // First choice of label: the gift stash recipient email when transfer details exist,
            // otherwise the nested card name. The transaction branches below may replace it with a
            // merchant or person name.
            if(ecomWalletCardsData.transferTransactionDetails !=null) {
                spendCardName!!.setText(ecomWalletCardsData.transferTransactionDetails!!.giftStash?.recipientEmail)

            } else {
                spendCardName!!.setText(ecomWalletCardsData.ecommerceWalletCardsData!!.cardName)
            }
            // Each transaction type sets the amount's sign, its color and a label string. Outflows
            // get "-$" and the red color; inflows get "$" and the green. A PAYMENT with balance
            // "12.5" shows "-$" followed by roundTwoDecimals(12.5).
            if(ecomWalletCardsData.transactionType == EcomTransactionType.PAYMENT.typeCode) {
                spendCardValue!!.setText("-$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_red))
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_spending))
                if(ecomWalletCardsData.paymentTransactionDetails != null) {
                    // The point-of-sale name replaces the label only when the order carries one;
                    // otherwise the label chosen above stays.
                    if (ecomWalletCardsData.paymentTransactionDetails!!.order?.pointOfSale?.name != null)
                        spendCardName!!.setText(ecomWalletCardsData.paymentTransactionDetails!!.order?.pointOfSale?.name!!)
                }
            } else if(ecomWalletCardsData.transactionType == EcomTransactionType.TRANSFER_OUT.typeCode) {
                spendCardValue!!.setText("-$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_red))
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_transfer_out))

                // A cancelled outgoing transfer keeps its amount but turns it black, and its label
                // becomes the cancelled string, a space and the transfer-out string.
                if(ecomWalletCardsData.status == EcomTransactionType.CANCELLED.typeCode) {
                    spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_wallet_black))
                    spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_cancelled) + " " + context!!.resources.getString(R.string.ecom_spend_transfer_out))
                }

                if(ecomWalletCardsData.transferTransactionDetails != null) {
                    // Prefers the recipient's first and last name, falling back to the recipient
                    // email when there is no first name. Through string concatenation a null
                    // lastName shows as the text "null".
                    if (!ecomWalletCardsData.transferTransactionDetails!!.recipient?.firstName.isNullOrEmpty())
                        spendCardName!!.setText(ecomWalletCardsData.transferTransactionDetails!!.recipient?.firstName + " " + ecomWalletCardsData.transferTransactionDetails!!.recipient?.lastName)
                    else if(ecomWalletCardsData.transferTransactionDetails!!.recipient?.email != null)
                        spendCardName!!.setText(ecomWalletCardsData.transferTransactionDetails!!.recipient?.email)
                }
            } else if(ecomWalletCardsData.transactionType == EcomTransactionType.TRANSFER_IN.typeCode) {
                spendCardValue!!.setText("$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_green))
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_transfer_in))

                if(ecomWalletCardsData.transferTransactionDetails != null) {
                    // Same name-then-email choice as for outgoing transfers, applied to the sender
                    // of an incoming transfer.
                    if (!ecomWalletCardsData.transferTransactionDetails!!.sender?.firstName.isNullOrEmpty())
                        spendCardName!!.setText(ecomWalletCardsData.transferTransactionDetails!!.sender?.firstName + " " + ecomWalletCardsData.transferTransactionDetails!!.sender?.lastName)
                    else if(ecomWalletCardsData.transferTransactionDetails!!.sender?.email != null)
                        spendCardName!!.setText(ecomWalletCardsData.transferTransactionDetails!!.sender?.email)
                }
            } else if(ecomWalletCardsData.transactionType == EcomTransactionType.LOAD.typeCode) {
                spendCardValue!!.setText("$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_green))
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_load))
            } else if(ecomWalletCardsData.transactionType == EcomTransactionType.LOAD_FROM_PURCHASE_GAIN.typeCode) {
                spendCardValue!!.setText("$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_green))
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_cashback))

                if(ecomWalletCardsData.loadTransactionDetails != null) {
                    if (ecomWalletCardsData.loadTransactionDetails!!.purchaseRewardGain?.order?.pointOfSale?.name != null) {
                        spendCardName!!.setText(ecomWalletCardsData.loadTransactionDetails!!.purchaseRewardGain?.order?.pointOfSale?.name)
                    }
                }
            } else if(ecomWalletCardsData.transactionType == EcomTransactionType.LOAD_FROM_CC_REGISTRATION.typeCode) {
                spendCardValue!!.setText("$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_green))

                if(ecomWalletCardsData.loadTransactionDetails != null) {
                    if (ecomWalletCardsData.loadTransactionDetails!!.registrationRewardGain?.creditCard != null) {
                        spendCardName!!.setText(ecomWalletCardsData.loadTransactionDetails!!.registrationRewardGain?.creditCard?.operatorLabel + " *" +
                                ecomWalletCardsData.loadTransactionDetails!!.registrationRewardGain?.creditCard?.last4)
                    }
                }
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_cc_reward))
            } else if(ecomWalletCardsData.transactionType == EcomTransactionType.RETURN.typeCode) {
                spendCardValue!!.setText("$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.ecommerceWalletCardsData!!.balance!!.toDouble()))
                spendCardValue!!.setTextColor(context!!.resources.getColor(R.color.ecom_spend_green))
                spendCardType!!.setText(context!!.resources.getString(R.string.ecom_spend_refund))

                // Refund label. The merchant name comes from the order of the returned
                // transaction.
                if(ecomWalletCardsData.returnTransactionDetails != null) {
                    if (ecomWalletCardsData.returnTransactionDetails!!.transaction?.order?.pointOfSale?.name != null) {
                        spendCardName!!.setText(ecomWalletCardsData.returnTransactionDetails!!.transaction?.order?.pointOfSale?.name!!)
                    }
                }
            }

            // Set Expiry date
            val dtStart = ecomWalletCardsData.ecommerceWalletCardsData!!.expDate
            // Parses expDate with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. A null expDate
            // throws on !!, and the text has to match that pattern.
            val date = VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", dtStart!!, TimeZone.getTimeZone("UTC")).getTime()

            // Formats the parsed time as MM/dd/yyyy through a fresh VzCalendar before showing it
            // as the expiry.
            val cal = VzCalendar()
            cal.setTime(date)
            val sdf = cal.toString("MM/dd/yyyy")
            spendCardExp!!.setText(sdf)

            // click on list item
            itemView.findViewById<CardView>(R.id.card_view).setOnClickListener {
                clickNotifier!!.onCardListItemClick(ecomWalletCardsData)
            }

        } else if (ecomWalletCardsData.categoryType == 2) {
            // splitFlag belongs to EcommerceWalletCategoryViewHolder and is shared by all rows, so
            // every credit card row bound while it is set shows the checkbox.
            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                // The box is unchecked before this row's listener is attached at the end of the
                // branch. The listener the recycled checkbox still holds from its previous row is
                // removed first, so this change reaches no listener.
                cardCheckBox!!.setOnCheckedChangeListener(null)
                cardCheckBox!!.isChecked = false
                cardCheckBox!!.visibility = View.VISIBLE
                if (!cartFlag) {
                    // Outside the cart the margins shift the card to make room for the checkbox:
                    // left 0, top 20, right -20 and bottom 20 pixels, against 20, 15, 40 and 20
                    // when the box is hidden. The cast needs RelativeLayout params, and !! needs
                    // them present.
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(0, 20, -20, 20)
                    cardView!!.layoutParams = params
                }
            } else {
                cardCheckBox!!.visibility = View.GONE
                if (!cartFlag) {
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(20, 15, 40, 20)
                    cardView!!.layoutParams = params
                }
            }
            // Server images are used when the wallet_server_images flag is true and the card has a
            // non-blank cardImage. Otherwise the card's operator is matched against the configured
            // credit card list.
            if (context!!.resources.getBoolean(R.bool.wallet_server_images) && ecomWalletCardsData.cardImage != null && ecomWalletCardsData.cardImage!!.trim().isNotEmpty()) {
                // Keeps at most the last two characters of expYear: "1234" has size 4 and
                // substring(2) gives "34", while "7" gives substring(max(-1, 0)), which is "7". An
                // empty year hides the validity text, and a null expYear throws on !!.
                val size = ecomWalletCardsData.expYear!!.length
                val year = ecomWalletCardsData.expYear!!.substring(Math.max(size - 2, 0))
                // An expMonth equal to "Exp" in any letter case counts as missing. The validity
                // text is then cleared and made INVISIBLE, so it keeps its space in the layout.
                if (ecomWalletCardsData.expMonth != null && ecomWalletCardsData.expMonth!!.isNotEmpty() && year.isNotEmpty() && !ecomWalletCardsData.expMonth!!.equals("Exp", ignoreCase = true)) {
                    cardValidityText!!.text = "Exp " + ecomWalletCardsData.expMonth + "/" + year
                    cardValidityText!!.visibility = View.VISIBLE
                } else {
                    cardValidityText!!.text = ""
                    cardValidityText!!.visibility = View.INVISIBLE
                }
                // Shows the last four digits after an asterisk, for example "*4242". Through
                // string concatenation a null last4 shows as "*null".
                cardBalanceText!!.text = "*" + ecomWalletCardsData.last4
                // The texts now shown are written back into the card model as cardExpiryDate,
                // cardName and cardBalance, so the model carries what the row displays.
                if (cardValidityText!!.text != null)
                    ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                if (cardTextView!!.text != null)
                    ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                if (cardBalanceText!!.text != null)
                    ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()

                if (ecomWalletCardsData.operatorName != null && !ecomWalletCardsData.operatorName!!.trim().isEmpty()) {
                    cardTextView!!.text = ecomWalletCardsData.operatorName
                }

                if (ecomWalletCardsData.cardImage != null && ecomWalletCardsData.cardImage!!.trim().isNotEmpty()) {
                    // Loads the image from the card's string and falls back to the generic card
                    // drawable if that load fails.
                    ImageLoader.load(ecomWalletCardsData.cardImage).error(R.drawable.genericcard).into(cardTypeImg!!)
                } else {
                    ImageLoader.load(R.drawable.genericcard).error(R.drawable.genericcard).into(cardTypeImg!!)
                    cardTextView!!.visibility = View.VISIBLE
                }

            } else {
                // Needs a config whose credit card list has at least one item. items is
                // dereferenced with !!, so a null list throws before its size is read.
                if (configResponse != null && configResponse!!.configDict != null && configResponse!!.configDict!!.creditCards != null && configResponse!!.configDict!!.creditCards!!.items!!.size > 0) {
                    for (i in 0 until configResponse!!.configDict!!.creditCards!!.items!!.size) {
                        // The first item with a null operator, or a card with no operator, ends
                        // the search with the generic image and the name hidden. Otherwise the
                        // loop stops at the first operator match, and when nothing matches, the
                        // views keep what they held before.
                        if (configResponse!!.configDict!!.creditCards!!.items!![i].operator == null
                                || ecomWalletCardsData.operator == null) {
                            cardTextView!!.visibility = View.GONE
                            ImageLoader.load(R.drawable.genericcard).resize(55, 55).centerInside().centerInside().into(cardTypeImg!!)
                            break
                        }
                        if (configResponse!!.configDict!!.creditCards!!.items!![i].operator == ecomWalletCardsData.operator) {
                            // The configured crdName labels the row, and the validity and
                            // last-four text follow the same rules as the server image path.
                            cardTextView!!.text = configResponse!!.configDict!!.creditCards!!.items!![i].crdName
                            val size = ecomWalletCardsData.expYear!!.length
                            val year = ecomWalletCardsData.expYear!!.substring(Math.max(size - 2, 0))
                            if (ecomWalletCardsData.expMonth != null && ecomWalletCardsData.expMonth!!.isNotEmpty() && year.isNotEmpty() && !ecomWalletCardsData.expMonth!!.equals("Exp", ignoreCase = true)) {
                                cardValidityText!!.text = "Exp " + ecomWalletCardsData.expMonth + "/" + year
                                cardValidityText!!.visibility = View.VISIBLE
                            } else {
                                cardValidityText!!.text = ""
                                cardValidityText!!.visibility = View.INVISIBLE
                            }
                            cardBalanceText!!.text = "*" + ecomWalletCardsData.last4
                            if (cardValidityText!!.text != null)
                                ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                            if (cardTextView!!.text != null)
                                ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                            if (cardBalanceText!!.text != null)
                                ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()

                            //setting the image if image is present
                            if (configResponse!!.configDict!!.creditCards!!.items!![i].crdImage != null) {
                                // Lower-cases the configured image name and resolves it through
                                // Utility.getResourceId. A positive id is shown and stored in
                                // resourceID; otherwise the card_not_available drawable is shown
                                // and the name is hidden.
                                val resourceID = Utility.getResourceId(configResponse!!.configDict!!.creditCards!!.items!![i].crdImage!!.lowercase(), context!!)

                                if (resourceID > 0) {
                                    ImageLoader.load(resourceID).error(R.drawable.genericcard).into(cardTypeImg!!)
                                    ecomWalletCardsData.resourceID = resourceID
                                } else {
                                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardTypeImg!!)
                                    cardTextView!!.visibility = View.GONE
                                }
                            } else {
                                ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardTypeImg!!)
                                cardTextView!!.visibility = View.GONE
                            }
                            break
                        }
                    }
                }
            }
            // The checkbox and the whole row report the same selection. The position and data are
            // those of this bind, and the callback fires on any check change, checked or
            // unchecked.
            cardCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked -> clickNotifier?.onCardSelectItemClick(position, ecommerceWalletClickListener, ecomWalletCardsData) }
            itemLayout!!.setOnClickListener {
                clickNotifier?.onCardSelectItemClick(position, ecommerceWalletClickListener, ecomWalletCardsData)
            }
        }
        //Check category type EGC card or Offering card
        else if (ecomWalletCardsData.categoryType == 13) {
            // The null check lets this line run on holders whose view type did not look up a
            // checkbox; the lines that follow still need the other views.
            if (cardCheckBox != null) {
                cardCheckBox!!.isChecked = false
            }
            if (ecomWalletCardsData.categoryType == 14) {
                cardCheckBox!!.visibility = View.GONE
                itemLayout!!.visibility = View.VISIBLE
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
                cardTextView!!.text = ""
                cardValidityText!!.text = ""
                cardGooglePayImage!!.visibility = View.VISIBLE
                rightArrow!!.visibility = View.GONE

                itemLayout!!.setOnClickListener {
                    (ecommerceWalletClickListener as EcommerceGooglePayNotifier).onGooglePayClick()
                }

            } else {

                // Every path inside needs a config with a non-empty credit card list, even the
                // stored value and offering paths. Without one, only the click listener set after
                // this block is applied.
                if (configResponse != null && configResponse!!.configDict != null && configResponse!!.configDict!!.creditCards != null &&
                        configResponse!!.configDict!!.creditCards!!.items!!.size > 0) {
                    // cardSegrigationType 11 rows are filled only once isStopShimmer is true.
                    // Until then both the row and its placeholder are hidden.
                    if (ecomWalletCardsData.cardSegrigationType == 11) {
                        if (ecomWalletCardsData.isStopShimmer) {
                            if (configResponse!!.configDict!!.svCards!!.items != null && configResponse!!.configDict!!.svCards!!.items!!.size > 0) {
                                var isShown = false
                                // Takes the first stored value config whose cardType equals the
                                // card's type, ignoring case, and whose crdName is not empty.
                                // Grouped cards replace that name with the count and their own
                                // name, so groupingCount 3 and name "Gift" give "(3) Gift".
                                for (i in 0 until configResponse!!.configDict!!.svCards!!.items!!.size) {
                                    if (configResponse!!.configDict!!.svCards!!.items!![i].cardType.equals(ecomWalletCardsData.type, ignoreCase = true)) {
                                        if (configResponse!!.configDict!!.svCards!!.items!![i].crdName != null && !configResponse!!.configDict!!.svCards!!.items!![i].crdName.equals("", ignoreCase = true)) {
                                            cardTextView!!.text = configResponse!!.configDict!!.svCards!!.items!![i].crdName
                                            isShown = true
                                            if (ecomWalletCardsData.isGroupingSVCard) {
                                                cardTextView!!.text = "(" + ecomWalletCardsData.groupingCount + ") " + ecomWalletCardsData.name
                                            }
                                            ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                                            break
                                        }
                                    }
                                }
                                // With no usable config entry, the card's own name labels the row,
                                // with the same grouping prefix. A null name leaves the label as
                                // it was.
                                if (!isShown) {
                                    if (ecomWalletCardsData.name != null) {
                                        cardTextView!!.text = ecomWalletCardsData.name
                                        if (ecomWalletCardsData.isGroupingSVCard) {
                                            cardTextView!!.text = "(" + ecomWalletCardsData.groupingCount + ") " + ecomWalletCardsData.name
                                        }
                                        ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                                    }
                                }
                            } else {
                                // With no stored value configs at all, the card's own name is used
                                // in the same way.
                                if (ecomWalletCardsData.name != null) {
                                    cardTextView!!.text = ecomWalletCardsData.name
                                    if (ecomWalletCardsData.isGroupingSVCard) {
                                        cardTextView!!.text = "(" + ecomWalletCardsData.groupingCount + ") " + ecomWalletCardsData.name
                                    }
                                    ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                                }
                            }
                            if (ecomWalletCardsData.isGroupingSVCard) {
                                cardOverlayLayout!!.visibility = View.GONE
                            } else {
                                cardOverlayLayout!!.visibility = View.GONE
                            }
                            // Outside the cart, a card whose nested data is not current is greyed:
                            // the inner background and the texts turn grey, and the image alpha
                            // drops to 128 of 255, about half opacity.
                            if (!cartFlag && !ecomWalletCardsData.ecommerceWalletCardsData!!.isCurrentDate) {
                                cardInnerView!!.setBackgroundColor(context!!.resources.getColor(R.color.ecom_grey_bg_color))
                                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_text_color))
                                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                                cardView!!.isClickable = true
                                val matrix = ColorMatrix()
                                matrix.setSaturation(0f)
                                val filter = ColorMatrixColorFilter(matrix)
                                cardTypeImg?.setColorFilter(null)
                                cardTypeImg?.imageAlpha = 128
                                cardView!!.radius = 12f
                            } else {
                                // Restores the normal text colors and full image alpha, and
                                // rebuilds the inner background from the state captured at
                                // construction, because this holder may have greyed the same views
                                // for an earlier card.
                                cardView!!.isClickable = false
                                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_addcard_textcolor))
                                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_wallet_grey_sub_text))
                                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_addcard_textcolor))
                                val matrix = ColorMatrix()
                                val filter = ColorMatrixColorFilter(matrix)
                                cardTypeImg!!.setColorFilter(null)
                                cardTypeImg!!.clearColorFilter()
                                cardTypeImg!!.imageAlpha = 255
                                cardInnerView?.background = cardInnerBackground?.newDrawable()
                                cardView!!.radius = 12f
                            }

                            // In cart mode a card that is not current greys the whole CardView
                            // background instead of the inner layout, and the card is made
                            // non-clickable.
                            if (cartFlag && !ecomWalletCardsData.ecommerceWalletCardsData!!.isCurrentDate) {
                                cardView!!.setBackgroundColor(context!!.resources.getColor(R.color.ecom_grey_bg_color))
                                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_text_color))
                                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                                cardView!!.isClickable = false
                                val matrix = ColorMatrix()
                                matrix.setSaturation(0f)
                                val filter = ColorMatrixColorFilter(matrix)
                                cardTypeImg!!.setColorFilter(null)
                            }
                            // A slash-separated expiry keeps the second part and the last two
                            // characters of the third, so "x/y/wxyz" splits into x, y and wxyz and
                            // shows "Exp y/yz". Text with fewer than three parts throws
                            // IndexOutOfBoundsException at dateSplit[2].
                            if (ecomWalletCardsData.expiryDate != null && !ecomWalletCardsData.expiryDate!!.equals("", ignoreCase = true)) {
                                if (ecomWalletCardsData.expiryDate!!.contains("/")) {
                                    val dateSplit = ecomWalletCardsData.expiryDate!!.split("/")
                                    val size = dateSplit[2].length
                                    val year = dateSplit[2].substring(Math.max(size - 2, 0))
                                    val goneDate = dateSplit[1] + "/" + year
                                    if (goneDate.isEmpty() || goneDate.equals("Exp", ignoreCase = true)) {
                                        cardValidityText!!.text = ""
                                        cardValidityText!!.visibility = View.INVISIBLE
                                    } else {
                                        cardValidityText!!.text = "Exp " + goneDate
                                    }
                                } else {
                                    // Other expiry text goes through
                                    // EcommerceWalletUtility.changeDate twice, once for MM/dd/yy
                                    // and once for hh:mm a, giving "Exp " plus the date, " at "
                                    // and the time. A null or empty date result hides the text.
                                    val goneDate = EcommerceWalletUtility.changeDate(ecomWalletCardsData.expiryDate, "MM/dd/yy")
                                    if (goneDate == null || goneDate.isEmpty() || goneDate.equals("Exp", ignoreCase = true)) {
                                        cardValidityText!!.visibility = View.INVISIBLE
                                    } else {
                                        cardValidityText!!.text = "Exp " + goneDate + " at " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.expiryDate, "hh:mm a")

                                    }
                                }

                                // Written back after either format, so the model's cardExpiryDate
                                // matches what the row shows, including an empty string.
                                ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                            } else {
                                cardValidityText!!.text = ""
                                ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                            }
                            // A non-empty balance must parse as a Float, or toFloat throws
                            // NumberFormatException. It is shown after the currency string,
                            // rounded through roundTwoDecimals. Grouped cards show "Total Value"
                            // and the grouped total on a second line, at 13 sp in cart mode.
                            if (ecomWalletCardsData.balance != null && !ecomWalletCardsData.balance!!.equals("", ignoreCase = true)) {
                                cardBalanceText!!.text = context!!.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.balance!!.toFloat())
                                if (ecomWalletCardsData.isGroupingSVCard) {
                                    if(cartFlag) {
                                        cardBalanceText!!.textSize = 13f
                                    }
                                    cardBalanceText!!.text = "Total Value\n"+ " $" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.groupingBalance)
                                }
                            } else {
                                // With no balance, a card that has a non-blank externalId shows
                                // nothing, and any other card shows the empty-balance replacement
                                // string.
                                if (ecomWalletCardsData.externalId != null && !ecomWalletCardsData.externalId!!.trim().isEmpty()) {
                                    cardBalanceText!!.text = ""
                                } else {
                                    cardBalanceText!!.text = context!!.resources.getString(R.string.ecom_empty_balance_replace_txt)
                                }
                            }
                            ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()
                            // A non-blank largex2 image is loaded and stored as the card's
                            // cardImage; otherwise the card_not_available drawable is shown.
                            if (ecomWalletCardsData.image != null && ecomWalletCardsData.image!!.largex2 != null && !ecomWalletCardsData.image!!.largex2.equals("", ignoreCase = true)) {
                                ImageLoader.load(ecomWalletCardsData.image!!.largex2).error(R.drawable.genericcard).into(cardTypeImg!!)
                                ecomWalletCardsData.cardImage = ecomWalletCardsData.image!!.largex2
                            } else {
                                ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardTypeImg!!)
                            }

                            // Reveals the filled row and stops the placeholder animation, so the
                            // placeholder and the row are never both visible after a fill.
                            itemLayout!!.visibility = View.VISIBLE
                            shimmerLayout!!.stopShimmer()
                            shimmerLayout!!.visibility = View.GONE
                        } else {
                            // Not yet ready to show: the row and the placeholder are both hidden,
                            // and the space stays empty until a later bind.
                            itemLayout!!.visibility = View.GONE
                            shimmerLayout!!.visibility = View.GONE
                            shimmerLayout!!.stopShimmer()

                        }
                    } else if (ecomWalletCardsData.cardSegrigationType != 10 && ecomWalletCardsData.cardSegrigationType != 9) {
                        // Same server-image rule as category 2, but this path also reveals the row
                        // and hides the placeholder first.
                        if (context!!.resources.getBoolean(R.bool.wallet_server_images) && ecomWalletCardsData.cardImage != null && ecomWalletCardsData.cardImage!!.trim().isNotEmpty()) {
                            itemLayout!!.visibility = View.VISIBLE
                            shimmerLayout!!.visibility = View.GONE

                            if (ecomWalletCardsData.operatorName != null && !ecomWalletCardsData.operatorName!!.trim().isEmpty()) {
                                cardTextView!!.text = ecomWalletCardsData.operatorName
                            }
                            // Same two-character year rule as category 2; on this path an expMonth
                            // of "Exp" is not rejected.
                            val size = ecomWalletCardsData.expYear!!.length
                            val year = ecomWalletCardsData.expYear!!.substring(Math.max(size - 2, 0))
                            if (ecomWalletCardsData.expMonth != null && ecomWalletCardsData.expMonth!!.isNotEmpty() && year.isNotEmpty()) {
                                cardValidityText!!.text = "Exp " + ecomWalletCardsData.expMonth + "/" + year
                                cardValidityText!!.visibility = View.VISIBLE
                            } else {
                                cardValidityText!!.text = ""
                                cardValidityText!!.visibility = View.INVISIBLE
                            }
                            cardBalanceText!!.text = "*" + ecomWalletCardsData.last4
                            ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                            ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                            ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()
                            if (ecomWalletCardsData.cardImage != null && ecomWalletCardsData.cardImage!!.trim().isNotEmpty()) {
                                ImageLoader.load(ecomWalletCardsData.cardImage).error(R.drawable.genericcard).into(cardTypeImg!!)
                            } else {
                                ImageLoader.load(R.drawable.genericcard).error(R.drawable.genericcard).into(cardTypeImg!!)
                                cardTextView!!.visibility = View.VISIBLE
                            }
                        } else {
                            // Same operator search as category 2. Here the generic case also
                            // stores the generic drawable's id in resourceID. Because the row is
                            // revealed inside the loop, and the list has at least one item, the
                            // row shows even when no operator matches.
                            for (i in 0 until configResponse!!.configDict!!.creditCards!!.items!!.size) {
                                itemLayout!!.visibility = View.VISIBLE
                                shimmerLayout!!.visibility = View.GONE
                                if (configResponse!!.configDict!!.creditCards!!.items!![i].operator == null
                                        || ecomWalletCardsData.operator == null) {
                                    cardTextView!!.visibility = View.GONE
                                    ecomWalletCardsData.resourceID = Utility.getResourceId("genericcard", context!!)
                                    ImageLoader.load(R.drawable.genericcard).resize(55, 55).centerInside().centerInside().into(cardTypeImg!!)
                                    break
                                }
                                if (configResponse!!.configDict!!.creditCards!!.items!![i].operator == ecomWalletCardsData.operator) {
                                    if (configResponse!!.configDict!!.creditCards!!.items!![i].crdName != null && configResponse!!.configDict!!.creditCards!!.items!![i].crdName!!.length > 0) {
                                        cardTextView!!.text = configResponse!!.configDict!!.creditCards!!.items!![i].crdName
                                    } else {
                                        // Without a configured name, the configured image name
                                        // itself becomes the label.
                                        cardTextView!!.text = configResponse!!.configDict!!.creditCards!!.items!![i].crdImage
                                    }


                                    val size = ecomWalletCardsData.expYear!!.length
                                    val year = ecomWalletCardsData.expYear!!.substring(Math.max(size - 2, 0))
                                    if (ecomWalletCardsData.expMonth != null && ecomWalletCardsData.expMonth!!.isNotEmpty() && year.isNotEmpty() && !ecomWalletCardsData.expMonth!!.equals("Exp", ignoreCase = true)) {
                                        cardValidityText!!.text = "Exp " + ecomWalletCardsData.expMonth + "/" + year
                                        cardValidityText!!.visibility = View.VISIBLE
                                    } else {
                                        cardValidityText!!.text = ""
                                        cardValidityText!!.visibility = View.INVISIBLE
                                    }
                                    cardBalanceText!!.text = "*" + ecomWalletCardsData.last4
                                    ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                                    ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                                    ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()
                                    //setting the image if image is present
                                    if (configResponse!!.configDict!!.creditCards!!.items!![i].crdImage != null) {
                                        val resourceID = Utility.getResourceId(configResponse!!.configDict!!.creditCards!!.items!![i].crdImage!!.lowercase(), context!!)

                                        // A positive id is loaded and stored. Otherwise resourceID
                                        // is set to the generic drawable's id and the label is
                                        // kept visible.
                                        if (resourceID > 0) {
                                            ImageLoader.load(resourceID).error(R.drawable.genericcard).into(cardTypeImg!!)
                                            ecomWalletCardsData.resourceID = resourceID
                                        } else {
                                            ecomWalletCardsData.resourceID = Utility.getResourceId("genericcard", context!!)
                                            cardTextView!!.visibility = View.VISIBLE

                                        }
                                    } else {
                                        cardTextView!!.visibility = View.VISIBLE

                                    }
                                    break
                                }
                            }
                        }
                    } else {
                        // Clears the class-wide isParentSelected flag, which every holder shares,
                        // not only this row.
                        isParentSelected = false

                        itemLayout!!.visibility = View.VISIBLE
                        shimmerLayout!!.stopShimmer()
                        shimmerLayout!!.visibility = View.GONE
                        // Offering rows read their name, validity, start date and balance from the
                        // nested EcommerceWalletCardsData, which must not be null.
                        val offeringBalanceData = ecomWalletCardsData.ecommerceWalletCardsData
                        cardTextView!!.text = offeringBalanceData!!.cardOfferName
                        // The card's own expiryDate, shown as "Valid " plus the MM/dd/yy result of
                        // changeDate, takes precedence over the offering's benefitValidation text.
                        if (ecomWalletCardsData.expiryDate != null && !ecomWalletCardsData.expiryDate!!.isEmpty()) {
                            cardValidityText!!.text = "Valid " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.expiryDate, "MM/dd/yy")
                        } else {
                            cardValidityText!!.text = offeringBalanceData.benefitValidation
                        }
                        isDisabled = false
                        val formatDate = EcommerceWalletUtility.changeDate(offeringBalanceData!!.startDate, "yyyy-MM-dd")
                        val todaysDate = EcommerceWalletUtility.changeDate(EcommerceWalletUtility.getCurrentDate(), "yyyy-MM-dd")
                        if (offeringBalanceData.balance != null) {
                            // The offering balance is shown as stored after a dollar sign, without
                            // rounding; a null balance clears the text.
                            cardBalanceText!!.text = "$" + offeringBalanceData.balance
                        } else {
                            cardBalanceText!!.text = ""
                        }
                        if (cardValidityText!!.text != null)
                            ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                        ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                        if (cardBalanceText!!.text != null)
                            ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()
                        itemLayout!!.setOnClickListener {
                            //if multiple offers are present
                            if (ecomWalletCardsData.offeringCardsList != null && ecomWalletCardsData.offeringCardsList!!.size > 0) {

                            } else {
                                clickNotifier!!.onCardListItemClick(ecomWalletCardsData)
                            }
                        }
                        // A cardImage that names a bundled drawable is loaded from resources.
                        // Otherwise the string is passed to ImageLoader as it is and the label is
                        // kept visible.
                        if (offeringBalanceData.cardImage != null) {
                            val resourceID = Utility.getResourceId(offeringBalanceData.cardImage!!.lowercase(), context!!)

                            if (resourceID > 0) {
                                ImageLoader.load(resourceID).error(R.drawable.genericcard).into(cardTypeImg!!)
                            } else {
                                ImageLoader.load(offeringBalanceData.cardImage).error(R.drawable.genericcard).into(cardTypeImg!!)
                                cardTextView!!.visibility = View.VISIBLE
                            }
                            ecomWalletCardsData.cardImage = offeringBalanceData.cardImage
                        } else {
                            ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardTypeImg!!)
                        }
                        if (ecomWalletCardsData.offeringCardsList != null && ecomWalletCardsData.offeringCardsList!!.size > 0) {
                            upArrow!!.visibility = View.GONE
                            // The expand toggle reads and writes the arrow's tag each time it is
                            // tapped. Each expand attaches a newly built adapter and layout
                            // manager, so the nested list shows the offeringCardsList captured by
                            // this bind.
                            upArrow!!.setOnClickListener {
                                // Kotlin's toString on a null tag gives "null", so an untagged
                                // arrow's first tap collapses the list and sets "0". From "0", a
                                // tap expands the list and sets "1".
                                if (upArrow!!.tag.toString().equals("0", ignoreCase = true)) {
                                    upArrow!!.tag = "1"
                                    offeringRecyclerView!!.visibility = View.VISIBLE
                                    upArrow!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.ecom_up_icon))

                                    // The fragment given to bind must implement
                                    // EcommerceCouponCardNotifier, or this cast throws
                                    // ClassCastException when the list is expanded.
                                    val adapter = EcommerceOfferingAdapter(context!!, ecomWalletCardsData.offeringCardsList!!, ecommerceWalletClickListener as EcommerceCouponCardNotifier, isDisabled, false, cartFlag)
                                    val layoutManager = LinearLayoutManager(context)
                                    offeringRecyclerView!!.layoutManager = layoutManager
                                    offeringRecyclerView!!.itemAnimator = DefaultItemAnimator()
                                    offeringRecyclerView!!.adapter = adapter
                                } else {
                                    upArrow!!.tag = "0"
                                    offeringRecyclerView!!.visibility = View.GONE
                                    upArrow!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.ecom_down))
                                }
                            }
                        }
                    }
                }

                // Set after all inner branches of category 13, so this is the click listener the
                // row keeps. Outside the cart only current cards report a tap. In the cart, a card
                // with exactly one offering reports through the secondary callback with that
                // offering's balance, and any other card through the primary one.
                itemLayout!!.setOnClickListener {
                    if (!cartFlag) {
                        if (ecomWalletCardsData.ecommerceWalletCardsData!!.isCurrentDate) {
                            clickNotifier?.onCardListItemClick(ecomWalletCardsData)
                        }
                    } else {
                        if (ecomWalletCardsData.offeringCardsList != null && ecomWalletCardsData.offeringCardsList!!.size > 0 && ecomWalletCardsData.offeringCardsList!!.size==1) {
                            clickNotifier!!.onCardListItemSecondaryClick(ecomWalletCardsData, ecomWalletCardsData.offeringCardsList!![0].ecommerceOfferingBalance)
                        } else {
                            clickNotifier!!.onCardListItemClick(ecomWalletCardsData)
                        }
                    }
                }
            }
        } else if (ecomWalletCardsData.categoryType == 10) {
            // Category 10 rows show a single offering from the nested data, which must not be
            // null, and never show the checkbox.
            val offeringBalanceData = ecomWalletCardsData.ecommerceWalletCardsData
            cardCheckBox!!.visibility = View.GONE
            // Outside the cart the margins are those of the no-checkbox layout: 20, 15, 40 and 20
            // pixels.
            if (!cartFlag) {
                var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                params!!.setMargins(20, 15, 40, 20)
                cardView!!.layoutParams = params
            }
            itemLayout!!.visibility = View.VISIBLE
            shimmerLayout!!.stopShimmer()
            shimmerLayout!!.visibility = View.GONE
            cardTextView!!.text = offeringBalanceData!!.cardOfferName
            // Blank benefit text and the placeholders "Exp " and "Exp At" clear the validity. "Exp
            // At " trims to "Exp At" and is cleared, while "Exp " is compared without trimming.
            if (offeringBalanceData!!.benefitValidation != null && !offeringBalanceData!!.benefitValidation!!.isEmpty() && !offeringBalanceData!!.benefitValidation!!.equals("Exp ", ignoreCase = true) && !offeringBalanceData!!.benefitValidation!!.trim().equals("Exp At", ignoreCase = true)) {
                cardValidityText!!.text = offeringBalanceData!!.benefitValidation
            } else {
                cardValidityText!!.text = ""
            }

            // Discount types "2" and "3" show the offering's balance string unchanged. Any other
            // type shows the cardBalance stored on the card, which an earlier bind of that card
            // may have written back.
            if (offeringBalanceData!!.discountType != null && (offeringBalanceData!!.discountType.equals("3", ignoreCase = true) || offeringBalanceData!!.discountType.equals("2", ignoreCase = true))) {
                if(cardBalanceText != null && offeringBalanceData!!.balance != null) {
                    cardBalanceText!!.text = offeringBalanceData!!.balance!!
                }
            } else {
                cardBalanceText!!.text = ecomWalletCardsData.cardBalance
            }
            if (cardValidityText!!.text != null)
                ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
            if (cardTextView!!.text != null)
                ecomWalletCardsData.cardName = cardTextView!!.text.toString()
            if (cardBalanceText!!.text != null)
                ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()

            itemLayout!!.setOnClickListener {
                // offeringBalanceData is a local val made non-null by the !! above, so this call
                // resolves to the EcommerceWalletCardsData overload of onCardListItemClick.
                clickNotifier!!.onCardListItemClick(offeringBalanceData)
            }
            if (offeringBalanceData.cardImage != null) {
                val resourceID = Utility.getResourceId(offeringBalanceData.cardImage!!.lowercase(), context!!)

                if (resourceID > 0) {
                    ImageLoader.load(resourceID).error(R.drawable.genericcard).into(cardTypeImg!!)
                    ecomWalletCardsData.resourceID = resourceID
                } else {

                    // When the name resolves to no drawable, the string itself is stored as the
                    // card's cardImage and loaded directly.
                    ecomWalletCardsData.cardImage = offeringBalanceData.cardImage

                    ImageLoader.load(offeringBalanceData.cardImage).error(R.drawable.genericcard).into(cardTypeImg!!)
                    cardTextView!!.visibility = View.VISIBLE
                }

            } else {
                ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardTypeImg!!)
            }

            if (ecomWalletCardsData.offeringCardsList != null && ecomWalletCardsData.offeringCardsList!!.size > 0) {
                upArrow!!.visibility = View.GONE
                upArrow!!.setOnClickListener {
                    if (upArrow!!.tag.toString().equals("0", ignoreCase = true)) {
                        upArrow!!.tag = "1"
                        offeringRecyclerView!!.visibility = View.VISIBLE
                        upArrow!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.ecom_up_icon))
                        // This adapter gets no coupon notifier and a false disabled flag, unlike
                        // the adapters built for categories 13 and 9.
                        val adapter = EcommerceOfferingAdapter(context!!, ecomWalletCardsData.offeringCardsList!!, null, false, false, cartFlag)
                        val layoutManager = LinearLayoutManager(context)
                        offeringRecyclerView!!.layoutManager = layoutManager
                        offeringRecyclerView!!.itemAnimator = DefaultItemAnimator()
                        offeringRecyclerView!!.adapter = adapter

                    } else {
                        upArrow!!.tag = "0"
                        offeringRecyclerView!!.visibility = View.GONE
                        upArrow!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.ecom_down))
                    }
                }
            }
        } else if (ecomWalletCardsData.categoryType == 11) {
            // Category 11 uses the same checkbox and margin switch as category 2, but here the box
            // is only unchecked and gets no listener.
            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                cardCheckBox!!.visibility = View.VISIBLE
                if (!cartFlag) {
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(0, 20, -20, 20)
                    cardView!!.layoutParams = params
                }
                if (cardCheckBox!!.isChecked) {
                    cardCheckBox!!.isChecked = false
                }
            } else {
                if (!cartFlag) {
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(20, 15, 40, 20)
                    cardView!!.layoutParams = params
                }
                cardCheckBox!!.visibility = View.GONE
            }

            // Same greying rule as category 13 segregation 11: grey inner background and texts and
            // half image alpha outside the cart when the card is not current.
            if (!cartFlag && !ecomWalletCardsData.ecommerceWalletCardsData!!.isCurrentDate) {
                cardInnerView!!.setBackgroundColor(context!!.resources.getColor(R.color.ecom_grey_bg_color))
                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_text_color))
                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                cardView!!.isClickable = true
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                cardTypeImg?.setColorFilter(null)
                cardTypeImg?.imageAlpha = 128
                cardView!!.radius = 12f
            } else {
                // Restores colors, alpha and the inner background captured at construction,
                // undoing greying left by an earlier card on this holder.
                cardView!!.isClickable = false
                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_addcard_textcolor))
                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_wallet_grey_sub_text))
                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_addcard_textcolor))
                val matrix = ColorMatrix()
                val filter = ColorMatrixColorFilter(matrix)
                cardTypeImg!!.setColorFilter(null)
                cardTypeImg!!.clearColorFilter()
                cardTypeImg!!.imageAlpha = 255
                cardInnerView?.background = cardInnerBackground?.newDrawable()
                cardView!!.radius = 12f
            }
            // In cart mode a card that is not current greys the whole card and makes it
            // non-clickable, as in category 13.
            if (cartFlag && !ecomWalletCardsData.ecommerceWalletCardsData!!.isCurrentDate) {
                cardView!!.setBackgroundColor(context!!.resources.getColor(R.color.ecom_grey_bg_color))
                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_text_color))
                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                cardView!!.isClickable = false
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                cardTypeImg!!.setColorFilter(null)
            }
            if (ecomWalletCardsData.isGroupingSVCard) {
                cardOverlayLayout!!.visibility = View.GONE
            } else {
                cardOverlayLayout!!.visibility = View.GONE
            }

            // Until isStopShimmer is true, the row and its placeholder stay hidden. After that,
            // configResponse, configDict and svCards must all be present, since each is
            // dereferenced with !!.
            if (ecomWalletCardsData.isStopShimmer) {
                if (configResponse!!.configDict!!.svCards!!.items != null && configResponse!!.configDict!!.svCards!!.items!!.size > 0) {
                    var isShown = false
                    // Unlike category 13, a name taken from the config here never gets the
                    // grouping prefix; only the card's own name does.
                    for (i in 0 until configResponse!!.configDict!!.svCards!!.items!!.size) {
                        if (configResponse!!.configDict!!.svCards!!.items!![i].cardType.equals(ecomWalletCardsData.type, ignoreCase = true)) {
                            if (configResponse!!.configDict!!.svCards!!.items!![i].crdName != null && !configResponse!!.configDict!!.svCards!!.items!![i].crdName.equals("", ignoreCase = true)) {
                                cardTextView!!.text = configResponse!!.configDict!!.svCards!!.items!![i].crdName
                                isShown = true
                                break
                            }
                        }
                    }
                    if (!isShown) {
                        if (ecomWalletCardsData.name != null) {
                            cardTextView!!.text = ecomWalletCardsData.name
                            if (ecomWalletCardsData.isGroupingSVCard) {
                                cardTextView!!.text = "(" + ecomWalletCardsData.groupingCount + ") " + ecomWalletCardsData.name
                            }
                        }
                    }
                } else {
                    if (ecomWalletCardsData.name != null) {
                        cardTextView!!.text = ecomWalletCardsData.name
                        if (ecomWalletCardsData.isGroupingSVCard) {
                            cardTextView!!.text = "(" + ecomWalletCardsData.groupingCount + ") " + ecomWalletCardsData.name
                        }
                    }
                }

                if (cardTextView!!.text != null)
                    ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                isDisabled = false

                // Same expiry rules as category 13: "x/y/wxyz" shows "Exp y/yz", and other text
                // shows changeDate's date and time. Here the text is also cleared whenever it is
                // hidden.
                if (ecomWalletCardsData.expiryDate != null && !ecomWalletCardsData.expiryDate!!.equals("", ignoreCase = true)) {
                    if (ecomWalletCardsData.expiryDate!!.contains("/")) {
                        val dateSplit = ecomWalletCardsData.expiryDate!!.split("/")
                        val size = dateSplit[2].length
                        val year = dateSplit[2].substring(Math.max(size - 2, 0))
                        val goneDate = dateSplit[1] + "/" + year
                        if (goneDate.isEmpty() || goneDate.equals("Exp", ignoreCase = true)) {
                            cardValidityText!!.text = ""
                            cardValidityText!!.visibility = View.INVISIBLE
                        } else {
                            cardValidityText!!.text = "Exp " + goneDate
                        }
                    } else {
                        val goneDate = EcommerceWalletUtility.changeDate(ecomWalletCardsData.expiryDate, "MM/dd/yy")
                        if (goneDate == null || goneDate.isEmpty() || goneDate.equals("Exp", ignoreCase = true)) {
                            cardValidityText!!.text = ""
                            cardValidityText!!.visibility = View.INVISIBLE
                        } else {
                            cardValidityText!!.text = "Exp " + goneDate + " at " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.expiryDate, "hh:mm a")

                        }
                    }
                } else {
                    cardValidityText!!.text = ""
                }

                // Same balance rules as category 13: a rounded numeric balance, a grouped total on
                // two lines, or blank or replacement text when the balance is missing.
                if (ecomWalletCardsData.balance != null && !ecomWalletCardsData.balance!!.equals("", ignoreCase = true)) {
                    cardBalanceText!!.text = context!!.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.balance!!.toFloat())
                    if (ecomWalletCardsData.isGroupingSVCard) {
                        if(cartFlag) {
                            cardBalanceText!!.textSize = 13f
                        }
                        cardBalanceText!!.text = "Total Value\n"+ "$" + EcommerceWalletUtility.roundTwoDecimals(ecomWalletCardsData.groupingBalance)
                    }
                } else {
                    if (ecomWalletCardsData.externalId != null && !ecomWalletCardsData.externalId!!.trim().isEmpty()) {
                        cardBalanceText!!.text = ""
                    } else {
                        cardBalanceText!!.text = context!!.resources.getString(R.string.ecom_empty_balance_replace_txt)
                    }
                }
                if (cardValidityText!!.text != null)
                    ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
                if (cardTextView!!.text != null)
                    ecomWalletCardsData.cardName = cardTextView!!.text.toString()
                if (cardBalanceText!!.text != null)
                    ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()

                if (ecomWalletCardsData.image != null && ecomWalletCardsData.image!!.largex2 != null && !ecomWalletCardsData.image!!.largex2.equals("", ignoreCase = true)) {
                    ImageLoader.load(ecomWalletCardsData.image!!.largex2).error(R.drawable.genericcard).into(cardTypeImg!!)
                    ecomWalletCardsData.cardImage = ecomWalletCardsData.image!!.largex2

                } else {
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardTypeImg!!)
                }

                if (isDisabled) {
                    cardCheckBox!!.visibility = View.GONE
                }
                itemLayout!!.visibility = View.VISIBLE
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
                // In cart mode the tap reports the gift stash, which must not be null. Outside the
                // cart it reports the whole card through the eGift callback.
                itemLayout!!.setOnClickListener {
                    if (cartFlag) {
                        clickNotifier!!.eGiftStashCardListItemClick(ecomWalletCardsData.giftStash!!)
                    } else {
                        clickNotifier!!.eGiftCardListItemClick(ecomWalletCardsData)
                    }

                }
            } else {
                itemLayout!!.visibility = View.GONE
                shimmerLayout!!.visibility = View.GONE
                shimmerLayout!!.stopShimmer()

            }
        } else if (ecomWalletCardsData.categoryType == 9) {
            // Category 9 combines the offering content of the segregation 10 and 9 path with the
            // checkbox and margin switch of category 11.
            val offeringBalanceData = ecomWalletCardsData.ecommerceWalletCardsData
            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                cardCheckBox!!.visibility = View.VISIBLE
                if (!cartFlag) {
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(0, 20, -20, 20)
                    cardView!!.layoutParams = params
                }
                if (cardCheckBox!!.isChecked) {
                    cardCheckBox!!.isChecked = false
                }
            } else {
                if (!cartFlag) {
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(20, 15, 40, 20)
                    cardView!!.layoutParams = params
                }
                cardCheckBox!!.visibility = View.GONE
            }
            itemLayout!!.visibility = View.VISIBLE
            shimmerLayout!!.stopShimmer()
            shimmerLayout!!.visibility = View.GONE
            cardTextView!!.text = offeringBalanceData!!.cardOfferName
            // The card's own expiryDate, formatted as "Valid " plus MM/dd/yy, again takes
            // precedence over benefitValidation.
            if (ecomWalletCardsData.expiryDate != null && !ecomWalletCardsData.expiryDate!!.isEmpty()) {
                cardValidityText!!.text = "Valid " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.expiryDate, "MM/dd/yy")
            } else {
                cardValidityText!!.text = offeringBalanceData!!.benefitValidation

            }
            isDisabled = false

            val formatDate = EcommerceWalletUtility.changeDate(offeringBalanceData!!.startDate, "yyyy-MM-dd")
            val todaysDate = EcommerceWalletUtility.changeDate(EcommerceWalletUtility.getCurrentDate(), "yyyy-MM-dd")

            if (offeringBalanceData.balance != null) {
                // Shows the stored balance after a dollar sign without rounding, or clears the
                // text when there is none.
                cardBalanceText!!.text = "$" + offeringBalanceData.balance
            } else {
                cardBalanceText!!.text = ""
            }
            if (cardValidityText!!.text != null)
                ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
            if (cardTextView!!.text != null)
                ecomWalletCardsData.cardName = cardTextView!!.text.toString()
            if (cardBalanceText!!.text != null)
                ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()
            if (isDisabled) {
                if (!cartFlag) {
                    var params: RelativeLayout.LayoutParams? = cardView!!.layoutParams as RelativeLayout.LayoutParams?
                    params!!.setMargins(20, 15, 40, 20)
                    cardView!!.layoutParams = params
                }
                cardCheckBox!!.visibility = View.GONE
            }

            // In cart mode a card that is not current is greyed and made non-clickable. Outside
            // the cart this category applies no greying.
            if (cartFlag && !ecomWalletCardsData.ecommerceWalletCardsData!!.isCurrentDate) {
                cardView!!.setBackgroundColor(context!!.resources.getColor(R.color.ecom_grey_bg_color))
                cardTextView!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_text_color))
                cardValidityText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                cardBalanceText!!.setTextColor(context!!.resources.getColor(R.color.ecom_grey_sub_text_color))
                cardView!!.isClickable = false
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                cardTypeImg!!.setColorFilter(null)
            }

            // Every category 9 tap, in or out of the cart, reports the card through the eGift
            // callback.
            itemLayout!!.setOnClickListener {
                clickNotifier!!.eGiftCardListItemClick(ecomWalletCardsData)
            }
            // Resolves cardImage to a bundled drawable first. When that fails, the string is
            // stored as the card's image and loaded directly.
            if (offeringBalanceData.cardImage != null) {
                val resourceID = Utility.getResourceId(offeringBalanceData.cardImage!!.lowercase(), context!!)

                if (resourceID > 0) {
                    ImageLoader.load(resourceID).error(R.drawable.genericcard).into(cardTypeImg!!)
                    ecomWalletCardsData.resourceID = resourceID
                } else {

                    ecomWalletCardsData.cardImage = offeringBalanceData.cardImage

                    ImageLoader.load(offeringBalanceData.cardImage).
                            error(R.drawable.genericcard).
                            into(cardTypeImg!!)
                    cardTextView!!.visibility = View.VISIBLE
                }

            } else {
                ImageLoader.load(R.drawable.card_not_available).
                        error(R.drawable.genericcard).
                        into(cardTypeImg!!)
                // Unlike category 10, the label is also shown when the offering has no image at
                // all.
                cardTextView!!.visibility = View.VISIBLE
            }

            if (ecomWalletCardsData.offeringCardsList != null && ecomWalletCardsData.offeringCardsList!!.size > 0) {
                upArrow!!.visibility = View.GONE
                // Stores this row's checkbox in the class-wide parentView, so the last bound
                // category 9 row with offerings is the one held there.
                parentView = cardCheckBox
                upArrow!!.setOnClickListener {
                    if (upArrow!!.tag.toString().equals("0", ignoreCase = true)) {
                        upArrow!!.tag = "1"
                        offeringRecyclerView!!.visibility = View.VISIBLE
                        upArrow!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.ecom_up_icon))
                        // The adapter is kept in the field and receives splitFlag as it stands at
                        // the moment of expanding, so the nested rows follow the current selection
                        // mode. The fragment must implement EcommerceCouponCardNotifier.
                        ecommerceOfferingAdapter = EcommerceOfferingAdapter(context!!, ecomWalletCardsData.offeringCardsList!!, ecommerceWalletClickListener as EcommerceCouponCardNotifier, isDisabled, EcommerceWalletCategoryViewHolder.splitFlag, cartFlag)
                        val layoutManager = LinearLayoutManager(context)
                        offeringRecyclerView!!.layoutManager = layoutManager
                        offeringRecyclerView!!.itemAnimator = DefaultItemAnimator()
                        offeringRecyclerView!!.adapter = ecommerceOfferingAdapter

                    } else {
                        upArrow!!.tag = "0"
                        offeringRecyclerView!!.visibility = View.GONE
                        upArrow!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.ecom_down))
                    }
                }
            }
        } else if (ecomWalletCardsData.categoryType == 3) {
            // Only the add button reacts. The holder must come from view type 3, because
            // walletAddCard is assigned for no other view type.
            walletAddCard.setOnClickListener { clickNotifier.onCardListItemClick(ecomWalletCardsData) }
        } else if (ecomWalletCardsData.categoryType == 14) {
            // Show the Add Google Pay row
            val googlePayCard: CardView = itemView.findViewById(R.id.card_view)
            // Category 14 turns the row into the add Google Pay entry: texts cleared, the Google
            // Pay mark shown and the arrow hidden. The fragment must implement
            // EcommerceGooglePayNotifier, or a tap throws ClassCastException.
            cardCheckBox!!.visibility = View.GONE
            googlePayCard.visibility = View.VISIBLE
            googlePayCard.setOnClickListener {
                (ecommerceWalletClickListener as EcommerceGooglePayNotifier).onGooglePayClick()
            }
            shimmerLayout!!.stopShimmer()
            shimmerLayout!!.visibility = View.GONE
            cardTextView!!.text = ""
            cardValidityText!!.text = ""
            cardGooglePayImage!!.visibility = View.VISIBLE
            rightArrow!!.visibility = View.GONE

            // The cleared texts are written back, so the model carries an empty name and expiry.
            // Since the balance view is not reset in this category, its balance is whatever text
            // the recycled view still holds.
            if (cardValidityText!!.text != null)
                ecomWalletCardsData.cardExpiryDate = cardValidityText!!.text.toString()
            if (cardTextView!!.text != null)
                ecomWalletCardsData.cardName = cardTextView!!.text.toString()
            if (cardBalanceText!!.text != null)
                ecomWalletCardsData.cardBalance = cardBalanceText!!.text.toString()

        }
    }

    companion object {
        var isParentSelected = false
        var parentView: View? = null
        private var previousView: View? = null
        @JvmField
        var cardTap = true
    }
}
